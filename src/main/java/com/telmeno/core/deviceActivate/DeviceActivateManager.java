package com.telmeno.core.deviceActivate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvetor.business.net.NetRequestHelper;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.RequestQueueProvider;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DebugConfig;
import unnamed.PrejudgeCallback;

/**
 * Device activation: the app server says whether this device is activated, from which channel it came and whether
 * that is a natural channel; the app's prejudge has the last word on the natural channel. The last answer is kept
 * for later launches.
 */
public class DeviceActivateManager {

    /** Where the activation is asked, under the app server's host. */
    public static final String PATH = "device/activate";
    /** Where the ad revenue figures go. */
    public static final String REVENUE_PATH = "device/revenue";

    public interface Callback {
        void onResult(DeviceActivateBean bean);
    }

    private static final String PREFS = "core_device_activate";
    private static final String KEY_NATURE = "nature";
    private static final String KEY_DISABLE_ANDROID_ID = "disable_android_id";
    private static final DeviceActivateManager INSTANCE = new DeviceActivateManager();

    private DeviceActivateBean deviceActivateBean;

    public static DeviceActivateManager getInstance() {
        return INSTANCE;
    }

    public DeviceActivateBean getDeviceActivateBean() {
        return deviceActivateBean;
    }

    /**
     * Hands the server an ad revenue figure one of the revenue trackers measured (eCPM, ARPU, a count), with the
     * tracker's priority, for the device's attribution.
     */
    public void reportRevenue(int priority, String revenue) {
        JSONObject body = new JSONObject();
        try {
            body.put("priority", priority);
            body.put("revenue", revenue);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        NetRequest.requestBuilder(AdConfigManager.getContext())
                .url(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + REVENUE_PATH)
                .json(body)
                .build()
                .request();
    }

    /** Whether the last activation found a natural channel. */
    public boolean isNatureChannel() {
        return prefs().getBoolean(KEY_NATURE, false);
    }

    /** Whether the server asked the app not to send the Android id. */
    public boolean isDisableAndroidId() {
        return prefs().getBoolean(KEY_DISABLE_ANDROID_ID, false);
    }

    /** Asks the server; the answer (code -1 when there is none) reaches the callback on the main thread. */
    public void activate(int pstype, Callback callback) {
        Context context = AdConfigManager.getContext();
        JSONObject body = new JSONObject();
        try {
            AdCoreParams params = AdConfigManager.getParams();
            if (params != null && params.getDeviceInfoProvider() != null) {
                body.put("device", params.getDeviceInfoProvider().getDeviceInfo());
            }
            body.put("pstype", pstype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + PATH;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                response -> onAnswer(parse(response), callback),
                error -> {
                    DeviceActivateBean failed = new DeviceActivateBean();
                    failed.code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                    deliver(failed, callback);
                });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        RequestQueueProvider.getQueue(context).add(request);
    }

    private static DeviceActivateBean parse(JSONObject response) {
        DeviceActivateBean bean = new DeviceActivateBean();
        bean.code = response.optInt("code", -1);
        bean.isNatureChannel = response.optBoolean("isNatureChannel");
        bean.activityChannel = response.optString("activityChannel");
        bean.attributionCount = response.optInt("attributionCount");
        bean.winningIdea = response.optString("winningIdea");
        if (bean.code == 200) {
            INSTANCE.prefs().edit().putBoolean(KEY_DISABLE_ANDROID_ID, response.optBoolean("disableAndroidId")).apply();
        }
        return bean;
    }

    private void onAnswer(DeviceActivateBean bean, Callback callback) {
        AdCoreParams params = AdConfigManager.getParams();
        PrejudgeCallback prejudge = params != null ? params.getPrejudgeCallback() : null;
        if (bean.code != 200 || prejudge == null) {
            deliver(bean, callback);
            return;
        }
        // the app's prejudge may wait for its own flag: ask it off the main thread
        new Thread(() -> prejudge.check(new PrejudgeNatureBean(bean.isNatureChannel), isNature -> {
            bean.isNatureChannel = isNature;
            deliver(bean, callback);
        })).start();
    }

    private void deliver(DeviceActivateBean bean, Callback callback) {
        if (bean.code == 200) {
            deviceActivateBean = bean;
            prefs().edit().putBoolean(KEY_NATURE, bean.isNatureChannel).apply();
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(bean));
    }

    private SharedPreferences prefs() {
        return AdConfigManager.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
