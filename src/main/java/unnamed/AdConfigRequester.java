/*
 * Builds and posts the ad configuration request for one placement and hands the parsed reply to
 * the caller's callback. request() fills an AdConfigRequest2 from its arguments, app metadata,
 * Build fields, screen size, SIM operator, network type and device identifiers with their digests.
 * It serializes that object with fastjson, re-wraps the result as an org.json JSONObject and posts
 * it through NetRequest. Volley later calls onResponse or onError, which turn the reply into an
 * AdConfigResponse or an error message for the same callback. A single shared instance, bound to
 * AdConfigManager's context, is created on the first getInstance() call.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置请求
 */
public final class AdConfigRequester extends BaseNetController {

    /**
     * Runs inside InstanceHolder's initializer, so AdConfigManager.getContext() must already
     * return a usable context when getInstance() is first called.
     */
    private AdConfigRequester(){
        super(AdConfigManager.getContext());
    }

    /**
     * The JVM initializes InstanceHolder once, on first access, so every call returns the same
     * object and none is built before it is needed.
     */
    public static AdConfigRequester getInstance() {
        long currentTime = System.currentTimeMillis();
        AdConfigRequester returnInstance;
        {
            long holderStart = System.currentTimeMillis();
            AdConfigRequester holderInstance = InstanceHolder.instance;
            long holderElapsed = System.currentTimeMillis() - holderStart;
            if (holderElapsed > 1692003432843L) {
                System.out.println(holderElapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            returnInstance = holderInstance;
        }
        long elapsed = System.currentTimeMillis() - currentTime;
        if (elapsed > 1692003432844L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return returnInstance;
    }

    /**
     * Returns as soon as the request is queued; the callback fires later from a Volley listener.
     * If the JSON body can't be built, no request is sent and the callback is never called.
     */
    public void request(String channel, String adPlaceId, String hashKey, ResponseCallback<AdConfigResponse> callback) {
        long currentTime = System.currentTimeMillis();
        AdConfigRequest2 request = new AdConfigRequest2();

        // One impression per request, keyed by adPlaceId; display manager, its version and the bid
        // floor currency are fixed decoded strings.
        AdConfigRequest2.Imp imp = new AdConfigRequest2.Imp();
        imp.placementId = adPlaceId;
        imp.displayManager = StringDecoder.decode(new byte[]{},new byte[]{});
        imp.displayManagerVersion = StringDecoder.decode(new byte[]{},new byte[]{});
        imp.bidFloorCurrency = StringDecoder.decode(new byte[]{},new byte[]{});
        List<AdConfigRequest2.Imp> impList = new ArrayList<>();
        impList.add(imp);
        request.imps = impList;

        AdConfigRequest2.App app = new AdConfigRequest2.App();
        app.id = channel;
        app.version = AppUtils.getAppVersionName();
        app.bundle = AppUtils.getAppPackageName();
        app.orientation = 1;
        app.name = AppUtils.getAppName();
        request.app = app;

        AdConfigRequest2.Device device = new AdConfigRequest2.Device();
        device.ua = AppInfo.getWebAgent();
        device.deviceType = 1;
        device.brand = Build.BRAND;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode(new byte[]{},new byte[]{});
        device.osv = Build.VERSION.RELEASE;
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        device.language = StringDecoder.decode(new byte[]{},new byte[]{});
        // hashCode() is called on mnc below, so it must be non-null here.
        String mnc = PhoneUtils.getSimOperatorByMnc();
        int mncInt = -1;
        // A two-step match: the hash picks a candidate case and equals() confirms it. Another
        // string that shares a hash falls through and leaves mncInt at -1.
        switch( mnc.hashCode() ) {
            case 618558396:
                if( mnc.equals( StringDecoder.decode(new byte[]{},new byte[]{}))) {
                    mncInt = 2;
                }
                break;
            case 618596989:
                if( mnc.equals( StringDecoder.decode(new byte[]{},new byte[]{}))) {
                    mncInt = 0;
                }
                break;
            case 618663094:
                if( mnc.equals( StringDecoder.decode(new byte[]{},new byte[]{}))) {
                    mncInt = 1;
                }
                break;
            default:
                break;
        }
        // Maps the matched index to the mccmnc value to send. An unmatched operator (-1) leaves
        // mccmnc null, so the key is left out of the body.
        switch( mncInt )
        {
            case 0:
                device.mccmnc = StringDecoder.decode(new byte[]{},new byte[]{});
                break;

            case 1:
                device.mccmnc = StringDecoder.decode(new byte[]{},new byte[]{});
                break;

            case 2:
                device.mccmnc = StringDecoder.decode(new byte[]{},new byte[]{});
                break;

            default:
                break;
        }
        // Ethernet sends 101, Wi-Fi 100, and 2G, 3G and 4G send 2, 3 and 4. Any other network type
        // sends 0.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if( networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET )
        {
            device.connectionType = 101;
        }
        else
        {
            if( networkType == NetworkUtils.NetworkType.NETWORK_WIFI )
            {
                device.connectionType = 100;
            }
            else
            {
                if( networkType == NetworkUtils.NetworkType.NETWORK_2G )
                {
                    device.connectionType = 2;
                }
                else if( networkType == NetworkUtils.NetworkType.NETWORK_3G )
                {
                    device.connectionType = 3;
                }
                else if( networkType == NetworkUtils.NetworkType.NETWORK_4G )
                {
                    device.connectionType = 4;
                }
                else
                {
                    device.connectionType = 0;
                }
            }
        }
        // Each identifier is paired with HashUtil.digestString of the raw value in its *md5 field.
        device.imei = AppInfo.getImei(AdConfigManager.getContext());
        device.imeiMd5 = HashUtil.digestString(device.imei);


        device.oaid = AdConfigManager.getParams().getOaid();
        device.oaidMd5 = HashUtil.digestString(device.oaid);

        device.dpid = AppInfo.getUniqueId(AdConfigManager.getContext());
        device.dpidMd5 = HashUtil.digestString(device.dpid);

        // Unlike width above, screenWidth uses the full screen width rather than the app screen
        // width.
        device.screenHeight = ScreenUtils.getScreenHeight();
        device.screenWidth = ScreenUtils.getScreenWidth();

        request.device = device;
        request.sdkToken = hashKey;

        // The URL is built here from the host and two decoded path parts; getServicePath() is not
        // used for it.
        String url = NetUtils.buildUrl(NetUtils.getHost(), StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        try {
            // NetRequest.json takes an org.json object, so the fastjson string is parsed again. A
            // JSONException here skips the whole send.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(request));
            // Both listeners close over the caller's callback, so the static handlers need no
            // instance state.
            NetRequest jsonObjectRequest = NetRequest.requestBuilder(context).url(url).json(jsonObject).method(Request.Method.POST).success((Response.Listener<JSONObject>) (adConfigResponse) -> onResponse(callback, adConfigResponse)).fail((Response.ErrorListener) (error) -> onError(callback, error)).build();
            jsonObjectRequest.request();
        } catch (JSONException e) {
            // the request is skipped when the body can't be built
        }
        long l = System.currentTimeMillis() - currentTime;
        if (l > 1692003432844L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Re-serializes the Volley JSONObject and parses it into AdConfigResponse. A parse exception
     * is not caught here and propagates into the Volley listener instead of reaching onFailure.
     */
    private static void onResponse(ResponseCallback callback, JSONObject response) {
        long currentTime = System.currentTimeMillis();
       callback.onSuccess(JSON.parseObject(response.toString(), AdConfigResponse.class));
        long l2 = System.currentTimeMillis() - currentTime;
        if (l2 > 1692003432844L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Only the error message reaches the callback, and Throwable.getMessage() may be null, so
     * onFailure can receive null.
     */
    private static void onError(ResponseCallback callback, VolleyError error) {
        long currentTime = System.currentTimeMillis();
       callback.onFailure(error.getMessage());
        long l3 = System.currentTimeMillis() - currentTime;
        if (l3 > 1692003432844L) {
            System.out.println(l3 + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Returns null; request() supplies its full URL directly.
     */
    @Override
    protected String getServicePath() {
        long currentTime = System.currentTimeMillis();
        long l4 = System.currentTimeMillis() - currentTime;
        if (l4 > 1692003432844L) {
            System.out.println(l4 + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return null;
    }

    /**
     * Holding the instance in a nested class defers the constructor call until getInstance() first
     * reads it.
     */
    private static class InstanceHolder {
        private static final AdConfigRequester instance = new AdConfigRequester();
    }

}
