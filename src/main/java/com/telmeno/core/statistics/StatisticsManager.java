package com.telmeno.core.statistics;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventFilterFactory;
import unnamed.StatReporter;

/**
 * The core's statistics: events pass the upload filter, wait in the cache and go to the app server in batches.
 */
public final class StatisticsManager {

    public static final String EVENT_AD = "ad_event";
    public static final String KEY_EVENT_TYPE = "event_type";
    public static final String KEY_POSITION_ID = "position_id";
    public static final String KEY_SOURCE_ID = "source_id";
    public static final String KEY_PLACEMENT_ID = "placement_id";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRA_PARAM = "extra_param";

    private static volatile StatisticsManager instance;
    private static volatile String extraParam;

    private final StatReporter reporter;

    private StatisticsManager(Context context) {
        reporter = StatReporter.getInstance(context);
        reporter.setFilter(new EventFilterFactory().createFilter());
    }

    public static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** A parameter (from a deep link) that goes with every event from now on. */
    public static void setExtraParam(String param) {
        extraParam = param;
    }

    /** Records an ad event: its type, the ad position, the ad source and placement, and a message. */
    public void reportAdEvent(int eventType, String positionId, String sourceId, String placementId, String message) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(KEY_EVENT_TYPE, eventType);
            properties.put(KEY_POSITION_ID, positionId);
            properties.put(KEY_SOURCE_ID, sourceId);
            properties.put(KEY_PLACEMENT_ID, placementId);
            properties.put(KEY_MESSAGE, message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        doStatistics(EVENT_AD, properties);
    }

    /** Records one event; the extra parameter, when there is one, goes with it. */
    public void doStatistics(String eventName, JSONObject properties) {
        if (!TextUtils.isEmpty(extraParam)) {
            try {
                properties.put(KEY_EXTRA_PARAM, extraParam);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        reporter.recordEvent(eventName, properties);
    }
}
