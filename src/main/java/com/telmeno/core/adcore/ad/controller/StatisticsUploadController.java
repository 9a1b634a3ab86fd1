/*
 * Sends one statistics event per upload call as a JSON POST, using the request builder of
 * BaseNetController. A single instance is shared through getInstance. A reply is only logged,
 * success or failure, and nothing is retried.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.android.volley.VolleyError;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;

/**
 * Sends the core's statistics events to the app server: each event is a POST to {@code <host>statistics/upload} of
 * {@code {"event": name, "properties": {...}}}.
 */
public class StatisticsUploadController extends BaseNetController {

    public static final String SERVICE_PATH = "statistics/";
    public static final String UPLOAD_PATH = "upload";
    public static final String KEY_EVENT = "event";
    public static final String KEY_PROPERTIES = "properties";

    private static final String TAG = "StatisticsUpload";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile StatisticsUploadController instance;

    private StatisticsUploadController(Context context) {
        // The application context keeps the shared instance from holding an activity.
        super(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static StatisticsUploadController getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsUploadController.class) {
                if (instance == null) {
                    instance = new StatisticsUploadController(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServicePath() {
        return SERVICE_PATH;
    }

    /**
     * With a null properties object, org.json's put drops the key, so the body carries only the
     * event.
     */
    public void upload(String eventName, JSONObject properties) {
        JSONObject body = new JSONObject();
        try {
            body.put(KEY_EVENT, eventName);
            body.put(KEY_PROPERTIES, properties);
        } catch (JSONException e) {
            // A null eventName makes org.json throw, and it surfaces here as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
        requestBuilder()
                .url(buildUrl(UPLOAD_PATH))
                .json(body)
                .success(response -> AppLogger.debug(TAG, "uploaded " + eventName))
                .fail(error -> onError(eventName, error))
                .build()
                .request();
    }

    private static void onError(String eventName, VolleyError error) {
        AppLogger.warn(TAG, "upload of " + eventName + " failed: " + error.getMessage());
    }
}
