/*
 * Starts the Sensors Data analytics SDK and wraps its event, profile, install-channel and WebView
 * tracking calls. initSensorsData must run before the other methods, because they all go through
 * SensorsDataAPI.sharedInstance(). It picks a report URL, starts the SDK, registers properties
 * that are common to all events, and then calls reportDeviceInfo and trackInstallation in that
 * order. Every profile write passes through setProfile, which adds a current-time field and then
 * either sets the values once or overwrites them. All property keys and URLs come from
 * StringDecoder.decode.
 */
package com.syvetor.business.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.DateUtils;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.ChannelReader;
import unnamed.ConfigKeys;
import unnamed.DebugConfig;
import unnamed.RouterServiceManager;

import wendu.dsbridge.DWebView;

/**
 * 统计工具类
 */
public class AnalyticsHelper {

    /**
     * Public constant built once, when the class loads. Nothing in this class reads it.
     */
    public static final String sdkKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * True when ConfigKeys.PRODUCT_ID equals either of two decoded values. initSensorsData uses it
     * to choose between the two report URLs for the default host.
     */
    private static boolean isBetaChannel() {
        String productId = ConfigKeys.PRODUCT_ID;
        return productId.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || productId.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void init() {
    }

    /**
     * 初始化神策统计并进行数据上报
     * @param application
     */
    public static void initSensorsData(Application application) {

        // The base host depends on the debug flag. If it is not ConfigKeys.DEFAULT_HOST, the first
        // URL is used whatever the product is.
        String base_host = NetRequestHelper.getBaseHost(DebugConfig.isDebug());

        // 根据当前服务地址和产品选择上报地址
        String sensors_url = !ConfigKeys.DEFAULT_HOST.equals(base_host)
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : isBetaChannel()
                ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{});

        final SAConfigOptions saConfigOptions = new SAConfigOptions(sensors_url);
        saConfigOptions.setAutoTrackEventType(3)
                .enableLog(DebugConfig.isDebug());
        // 关闭数据收集
        if (!AppConfig.getInstance().isFirstRun()) {
            saConfigOptions.disableDataCollect();
        }
        // 初始化神策SDK
        SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);

        // 静态公共属性
        try {
            // Super properties are attached to every later tracked event: product, channel,
            // version code, app variant and Android API level. The empty catch means a failed put
            // skips registering all of them.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigKeys.PRODUCT_ID);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ChannelReader.getChannel(application));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionCode(application, application.getPackageName()));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigKeys.appVariant);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (Exception e) {
        }

        //上传设备信息
        reportDeviceInfo(application);

        // 注册渠道
        trackInstallation();
    }

    /**
     * 上报用户信息
     *
     * @param context
     */
    public static void reportDeviceInfo(Context context) {
        // If no account is signed in, getUserId returns empty and the channel name is used in
        // place of the user id.
        String userId = RouterServiceManager.getInstance().getAccountService().getUserId();
        String channel = ChannelReader.getChannel(context);
        String userIdName = TextUtils.isEmpty(userId) ? channel : userId;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigKeys.PRODUCT_ID);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigKeys.productName);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channel);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userIdName);
            // Set once, so the product, channel and id values already stored on the profile are
            // not overwritten.
            setProfile(jsonObject, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Overwritten on each call, so the version code and native flag stay current after an
            // upgrade.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName()));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SystemFlagChecker.isNativeFlagEnabled());
            setProfile(jsonObject, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件上报
     *
     * @param eventID    事件描述
     * @param jsonObject 上报参数
     */
    public static void trackEvent(String eventID, JSONObject jsonObject) {
        // Sends the event through the shared SDK instance. The debug log that follows does not
        // affect what is reported.
        SensorsDataAPI.sharedInstance().track(eventID, jsonObject);
        if (DebugConfig.isDebug()) {
            try {
                // Wraps the event name and its parameters in one object, so the debug log shows
                // them together as formatted JSON.
                JSONObject jsonAll = new JSONObject();
                jsonAll.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventID);
                jsonAll.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), JsonUtils.formatJson(jsonAll.toString()));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 设置用户属性profile
     * @param deviceId
     */
    public static void setProfileOnce(String deviceId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Stored with set-once semantics, so only the first device id sent for a profile is
            // kept.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            setProfile(jsonObject, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册渠道
     *
     */
    public static void trackInstallation() {
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 自动追踪 WebView
     *
     * @param webView
     */
    public static void enableWebTracking(DWebView webView) {
        // A null WebView is ignored instead of being passed to the SDK.
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpWebView(webView, true, true);
        }
    }

    /**
     * 设置用户属性profile
     *
     * @param jsonObject 上报参数
     * @param isOnce     是否只提交一次
     */
    public static void setProfile(JSONObject jsonObject, boolean isOnce) {
        // A null object is ignored, so no time field is added and nothing is reported.
        if (jsonObject == null) {
            return;
        }
        try {
            // This writes into the caller's object, so the caller's JSONObject gains a current
            // date-time entry before it is sent.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DateUtils.getCurrentDateTime());
            // profileSetOnce keeps values that were already stored. profileSet replaces them.
            if (isOnce) {
                SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject);
            } else {
                SensorsDataAPI.sharedInstance().profileSet(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
