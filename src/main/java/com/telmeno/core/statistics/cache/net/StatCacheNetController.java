package com.telmeno.core.statistics.cache.net;

import android.content.Context;

import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.StatRecorder;
import unnamed.StatUploadScheduler;

/**
 * Caches the core's statistics events and uploads them in batches to the app server: each batch is a POST of the
 * batch's JSON to {@code <host>statistics/batch}. A batch whose upload fails goes back into the cache.
 */
public class StatCacheNetController extends BaseNetController implements StatRecorder {

    public static final String SERVICE_PATH = "statistics/";
    public static final String BATCH_PATH = "batch";

    private static final String TAG = "StatCacheNet";

    private final StatUploadScheduler scheduler;

    public StatCacheNetController(Context context) {
        super(context.getApplicationContext());
        scheduler = new StatUploadScheduler(this::upload);
    }

    @Override
    protected String getServicePath() {
        return SERVICE_PATH;
    }

    @Override
    public void recordEvent(String eventName, JSONObject eventContent) {
        scheduler.recordEvent(eventName, eventContent);
    }

    @Override
    public void flush() {
        scheduler.flush();
    }

    private void upload(JSONObject batch) {
        requestBuilder()
                .url(buildUrl(BATCH_PATH))
                .json(batch)
                .success(response -> AppLogger.debug(TAG, "batch uploaded"))
                .fail(error -> {
                    AppLogger.warn(TAG, "batch upload failed, kept in the cache: " + error);
                    scheduler.save(batch);
                })
                .build()
                .request();
    }
}
