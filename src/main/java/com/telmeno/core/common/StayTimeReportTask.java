/*
 * Builds one "stay_time" statistics event from the stay time and today's open count given at
 * construction, and hands it to the statistics manager when run, so the task can be posted to any
 * executor. Both values are fixed in final fields; the only other state it reads is the app
 * context it looks up when it runs.
 */
package com.telmeno.core.common;

import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records how long the tracked screen was in use and how often it was opened today.
 */
public class StayTimeReportTask implements Runnable {

    public static final String EVENT_STAY_TIME = "stay_time";
    public static final String KEY_STAY_MILLIS = "stay_millis";
    public static final String KEY_DAILY_COUNT = "daily_count";

    private final long stayMillis;
    private final int dailyCount;

    public StayTimeReportTask(long stayMillis, int dailyCount) {
        this.stayMillis = stayMillis;
        this.dailyCount = dailyCount;
    }

    @Override
    public void run() {
        JSONObject properties = new JSONObject();
        try {
            properties.put(KEY_STAY_MILLIS, stayMillis);
            properties.put(KEY_DAILY_COUNT, dailyCount);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        StatisticsManager.getInstance(AdConfigManager.getContext()).doStatistics(EVENT_STAY_TIME, properties);
    }
}
