/*
 * Builds the request URLs and JSON parameter bodies the networking layer sends. URL builders pick
 * a host and append the path, decoded string pieces, a command number, a flag digit and the
 * current time in milliseconds. The host is a HostConfig override when the debug flag is set and
 * the stored host is non-empty, and a ConfigKeys default otherwise. buildCommonParamsFull gathers
 * device, app, account and ad-identifier fields into one JSONObject and signs them with a
 * lower-cased digest over the product id, the optional device id and the same timestamp it stores.
 * The wrap helpers nest a payload under a status envelope, and every member is static with no
 * shared state.
 */
package com.syvetor.business.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syvetor.base.orderjson.OrderedJsonObject;
import com.syvetor.base.utils.HashUtils;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.business.utils.PropertiesStore;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.MdidInfo;
import com.telmeno.core.encode.AESUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelReader;
import unnamed.ConfigKeys;
import unnamed.DebugConfig;
import unnamed.DeviceUtils;
import unnamed.RouterServiceManager;
import unnamed.ScreenUtils;

public class NetRequestHelper {

    /**
     * The same flag picks the host through getBaseHost and is then passed to buildSignedUrl, which
     * writes it inverted as a digit in the URL.
     */
    public static String buildRequestUrl(int cmd, String urlPath, boolean addSignature) {
        return buildSignedUrl(cmd, urlPath, getBaseHost(addSignature), addSignature);
    }

    public static String buildRequestUrlForDefaultHost(int cmd, String urlPath, boolean addSignature) {
        return buildSignedUrl(cmd, urlPath, getDefaultHost(addSignature), addSignature);
    }

    /**
     * Concatenates host, path and decoded pieces with the command. Then comes a digit that is 1
     * when includeSecret is false and 0 when it is true, a literal 0, and
     * System.currentTimeMillis(). For example, includeSecret=true and cmd=5 yield 5, then 0, then
     * 0, then the time. Nothing is escaped or checked, so urlPath must already be well-formed, and
     * the timestamp makes each call's URL differ.
     */
    public static String buildSignedUrl(int cmd, String urlPath, String baseHost, boolean includeSecret) {
        return baseHost + urlPath + StringDecoder.decode(new byte[]{}, new byte[]{})
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + cmd
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + (!includeSecret ? 1 : 0)
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + "0" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + System.currentTimeMillis();
    }

    public static String buildRequestUrlForHost(int cmd, String urlPath, boolean addSignature) {
        return buildSignedUrl(cmd, urlPath, getHostVariant(addSignature), addSignature);
    }

    /**
     * When isDebug is set and the configured host is non-empty, the host is tested against three
     * decoded markers in order, and the first match selects its paired decoded host. No match, a
     * false flag or an empty host all give DEFAULT_ALT_HOST. getHost() is expected to be non-null,
     * since isEmpty() is called on it directly.
     */
    public static String getHostVariant(boolean isDebug) {
        if (isDebug) {
            String host = HostConfig.getInstance().getHost();
            if (!host.isEmpty()) {
                return host.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : host.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : host.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        ? StringDecoder.decode(new byte[]{}, new byte[]{}) : ConfigKeys.DEFAULT_ALT_HOST;
            }
        }
        return ConfigKeys.DEFAULT_ALT_HOST;
    }

    /**
     * Works like getBaseHost, except that a stored host equal to one decoded value is swapped for
     * another before the emptiness test. The swapped value is therefore what gets returned when it
     * is non-empty.
     */
    public static String getCachedHost(boolean isDebug) {
        if (isDebug) {
            String host = HostConfig.getInstance().getHost();
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(host)) {
                host = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (!host.isEmpty()) {
                return host;
            }
        }
        return ConfigKeys.DEFAULT_HOST;
    }

    public static String getDefaultHost(boolean isDebug) {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getHostWithPath(String pathSuffix, boolean isDebug) {
        String hostBase;
        hostBase = getBaseHost(isDebug);
        return hostBase + pathSuffix;
    }

    public static String buildUrlWithPath(String urlPath, String servicePath, boolean addSignature) {
        return buildUrlWithHostAndPath(getBaseHost(addSignature), urlPath, servicePath, addSignature);
    }

    /**
     * Has the same shape as buildSignedUrl, with servicePath inserted before urlPath and no
     * command number. It appends the flag digit (1 when includeSecret is false), a literal 0 and
     * the current time in milliseconds.
     */
    public static String buildUrlWithHostAndPath(String baseHost, String urlPath, String servicePath, boolean includeSecret) {
        return baseHost + servicePath + urlPath + StringDecoder.decode(new byte[]{}, new byte[]{})
                + (!includeSecret ? 1 : 0)
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + "0" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + System.currentTimeMillis();
    }

    public static String getAccountId() {
        IAccountService service = RouterServiceManager.getInstance().getAccountService();
        return service != null ? service.getToken() : null;
    }

    public static String getAccountToken(Context context) {
        IAccountService service = RouterServiceManager.getInstance().getAccountService();
        return null;
    }

    public static String getAccountSession(Context context) {
        IAccountService service = RouterServiceManager.getInstance().getAccountService();
        return null;
    }

    /**
     * Passes includeAndroidId=false with signing on, so the result carries the encrypted device id
     * but not the plain one.
     */
    public static JSONObject buildBasicParams(Context context) {
        return buildCommonParams(context, false);
    }

    public static JSONObject buildCommonParams(Context context, boolean includeAndroidId) {
        return buildCommonParamsFull(context, includeAndroidId, true);
    }

    /**
     * Returns an empty JSONObject when context is null. Otherwise each field goes in under a
     * decoded key. The plain device id is added only when both flags are set. The AES-encrypted id
     * is added whenever includeSign is set. A JSONException stops filling at the failing put and
     * returns whatever was added before it.
     */
    public static JSONObject buildCommonParamsFull(Context context, boolean includeAndroidId, boolean includeSign) {
        JSONObject params = new JSONObject();
        if (context != null) {
            try {
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getConfigValue());
                if (includeAndroidId && includeSign) {
                    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getStoredDeviceId(context));
                }
                if (includeSign) {
                    try {
                        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                AESUtils.encrypt(getStoredDeviceId(context)));
                    } catch (Exception e) {
                        // This fallback fills the same key with the unencrypted id, so the field
                        // is present whether or not AESUtils succeeds.
                        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getStoredDeviceId(context));
                    }
                }
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        com.syvetor.base.utils.AppUtils2.getVersionCode(context, context.getPackageName()));
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        com.syvetor.base.utils.AppUtils2.getVersionName(context, context.getPackageName()));
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelReader.getChannel(context));
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        RouterServiceManager.getInstance().getAccountService().getUserId());
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigKeys.PRODUCT_ID);
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getTimeZoneName());
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getTimeZoneId());
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getCachedChannel(context));
                // Each getter is called twice, once for the null test and once for the value, and
                // the key is left out entirely when it yields null.
                if (getAccountSession(context) != null) {
                    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAccountSession(context));
                }
                if (getAccountToken(context) != null) {
                    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAccountToken(context));
                }
                // Unlike the two puts above, this one runs even when the value is null; org.json's
                // put with a null value removes the key rather than storing null.
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAccountId());
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getNetworkType(context));
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelReader.getChannel(context));
                // Ad identifiers are optional: nothing is added when the manager has no info, and
                // each id is added only if it is non-null.
                MdidInfo mdidInfo = AdConfigManager.getMdidInfo();
                if (mdidInfo != null) {
                    if (mdidInfo.getOaid() != null) {
                        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mdidInfo.getOaid());
                    }
                    if (mdidInfo.getCdid() != null) {
                        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mdidInfo.getCdid());
                    }
                }
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        ScreenUtils.getInstance().getResourceSize(AppUtils2.getApplication().getResources()));
                // A single timestamp is read and used both for the stored time field and inside
                // the signature input, so the signed value matches the field sent alongside it.
                long currentTimeMillis = System.currentTimeMillis();
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentTimeMillis);
                // Signature: lower-cased hash over the product id, device id and timestamp
                StringBuilder signSource = new StringBuilder();
                // Decoded pieces separate the parts. With includeSign false the device id is
                // skipped, leaving only decoded pieces, the product id, the timestamp and the
                // trailing pieces.
                signSource.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                signSource.append(ConfigKeys.PRODUCT_ID);
                signSource.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (includeSign) {
                    signSource.append(getStoredDeviceId(context));
                }
                String sign = HashUtils.digestString(signSource.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(currentTimeMillis)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                // the digest is null when its algorithm is not available
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sign != null ? sign.toLowerCase() : null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * In debug builds, a non-empty stored property overrides the real id. Otherwise, or when that
     * property is null or empty, the Android ID from DeviceInfo is returned.
     */
    public static String getStoredDeviceId(Context context) {
        if (DebugConfig.isDebug()) {
            String storedId = PropertiesStore.getInstance()
                    .getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (!TextUtils.isEmpty(storedId)) {
                return storedId;
            }
        }
        return DeviceInfo.getAndroidId(context);
    }

    /**
     * Builds a three-key envelope: a fixed 0, a status that is 0 on success and 1 otherwise, and
     * the payload. If any put throws, the original data comes back unwrapped, so callers may
     * receive either shape.
     */
    public static JSONObject wrapJsonResult(JSONObject data, boolean success) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), success ? 0 : 1);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            data = wrapper;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds the same envelope, with the same unwrapped fallback on failure, as wrapJsonResult,
     * using OrderedJsonObject for both wrapper and payload.
     */
    public static OrderedJsonObject wrapOrderedJsonResult(OrderedJsonObject data, boolean success) {
        OrderedJsonObject wrapper = new OrderedJsonObject();
        try {
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), success ? 0 : 1);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            data = wrapper;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static JSONObject buildWrappedParams(Context context) {
        return buildWrappedParamsWithFlag(context, true);
    }

    /**
     * Nests the common parameters, never including the plain device id, under one decoded key; a
     * JSONException leaves the wrapper empty.
     */
    public static JSONObject buildWrappedParamsWithFlag(Context context, boolean includeSign) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    buildCommonParamsFull(context, false, includeSign));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    /**
     * Unlike buildSignedUrl, the host here follows DebugConfig.isDebug(), and there is no flag
     * digit or literal 0. The URL holds only decoded pieces, the command and the time.
     */
    public static String buildSimpleUrl(int cmd, String urlPath) {
        return getBaseHost(DebugConfig.isDebug()) + urlPath + StringDecoder.decode(new byte[]{}, new byte[]{})
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + cmd
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
    }

    /**
     * Appends a decoded piece and the current time only when url is non-null and does not already
     * contain a decoded marker. Repeated calls therefore add the time once, and null is returned
     * as is.
     */
    public static String appendTimestamp(String url) {
        return url != null && !url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                ? url + StringDecoder.decode(new byte[]{}, new byte[]{})
                + System.currentTimeMillis() : url;
    }

    /**
     * Each of these three checks compares the current base host, chosen by the debug flag, with a
     * different decoded constant by exact string equality.
     */
    public static boolean isHostOne() {
        return getBaseHost(DebugConfig.isDebug()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isHostTwo() {
        return getBaseHost(DebugConfig.isDebug()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isHostThree() {
        return getBaseHost(DebugConfig.isDebug()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The central host resolver: a non-empty HostConfig host wins only when isDebug is true.
     * Otherwise, or when that host is empty, ConfigKeys.DEFAULT_HOST is used.
     */
    public static String getBaseHost(boolean isDebug) {
        if (isDebug) {
            String host = HostConfig.getInstance().getHost();
            if (!host.isEmpty()) {
                return host;
            }
        }
        return ConfigKeys.DEFAULT_HOST;
    }

    /**
     * Release builds always send DEFAULT_CONFIG_VALUE, while debug builds read the value stored in
     * AppConfig.
     */
    public static int getConfigValue() {
        if (!DebugConfig.isDebug()) {
            return ConfigKeys.DEFAULT_CONFIG_VALUE;
        }
        return AppConfig.getInstance().getStoredValue();
    }

    public static int getContextCode(Context context) {
        return -1;
    }
}
