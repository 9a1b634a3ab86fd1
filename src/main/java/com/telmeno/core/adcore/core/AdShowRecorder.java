/*
 * Keeps today's show and click counts in one private SharedPreferences file used by the singleton.
 * Every read and increment first passes through today(), which clears the file and stores the
 * current day when the stored day differs, so the first access on a new day sees 0 for both. The
 * methods are synchronized on the instance so that a read and its increment do not interleave.
 */
package com.telmeno.core.adcore.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmeno.core.base.services.ISdkConfigService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the ads shown and clicked today (the counts start again each day).
 */
public class AdShowRecorder implements ISdkConfigService {

    private static final String PREFS = "core_ad_show_record";
    private static final String KEY_DAY = "day";
    private static final String KEY_SHOWS = "shows";
    private static final String KEY_CLICKS = "clicks";
    private static final AdShowRecorder INSTANCE = new AdShowRecorder();

    public static AdShowRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void recordShow() {
        increment(KEY_SHOWS);
    }

    public synchronized void recordClick() {
        increment(KEY_CLICKS);
    }

    @Override
    public synchronized int getAdShowTimes(Context context) {
        return today(prefs(context)).getInt(KEY_SHOWS, 0);
    }

    @Override
    public synchronized int getAdClickTimes(Context context) {
        return today(prefs(context)).getInt(KEY_CLICKS, 0);
    }

    private void increment(String key) {
        // Takes its context from AdConfigManager, unlike the getters, which take the caller's
        // context.
        SharedPreferences prefs = today(prefs(AdConfigManager.getContext()));
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    /** The counts, cleared first when they are of an earlier day. */
    private static SharedPreferences today(SharedPreferences prefs) {
        // An eight-digit year-month-day in the default time zone; Locale.US keeps the digits
        // ASCII.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!day.equals(prefs.getString(KEY_DAY, null))) {
            prefs.edit().clear().putString(KEY_DAY, day).apply();
        }
        return prefs;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
