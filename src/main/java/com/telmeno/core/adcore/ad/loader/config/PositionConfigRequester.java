package com.telmeno.core.adcore.ad.loader.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.cache.AdConfigCache;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfigCallback;

/**
 * Asks the app server for the config of one of the app's ad positions: a POST to
 * {@code <host>ad/position/config/<position id>} whose reply is the {@link PositionConfigBean} as JSON. The answer is
 * kept in {@link AdConfigCache} and reaches the callback on the main thread.
 */
public class PositionConfigRequester extends BaseNetController {

    public static final String SERVICE_PATH = "ad/";
    public static final String CONFIG_PATH = "position/config/";

    /** Code of a failure without an HTTP status (no reply, or a reply that is not a config). */
    public static final int NO_STATUS = -1;

    public PositionConfigRequester(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        return SERVICE_PATH;
    }

    public void request(String adPositionId, AdConfigCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("adPositionId", adPositionId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        requestBuilder()
                .url(buildUrl(CONFIG_PATH + adPositionId))
                .json(body)
                .success(response -> onReply(adPositionId, response, callback))
                .fail(error -> onError(error, callback))
                .build()
                .request();
    }

    private static void onReply(String adPositionId, JSONObject response, AdConfigCallback callback) {
        PositionConfigBean config;
        try {
            config = JSON.parseObject(response.toString(), PositionConfigBean.class);
        } catch (RuntimeException e) {
            callback.onLoadFailed(NO_STATUS, "bad position config: " + e.getMessage());
            return;
        }
        AdConfigCache.put(adPositionId, config);
        callback.onConfigLoaded(config);
    }

    private static void onError(VolleyError error, AdConfigCallback callback) {
        int status = error.networkResponse != null ? error.networkResponse.statusCode : NO_STATUS;
        callback.onLoadFailed(status, String.valueOf(error.getMessage()));
    }
}
