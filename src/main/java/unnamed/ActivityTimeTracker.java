/*
 * Measures how long one named activity's session lasts and keeps a per-day visit count in a
 * preference store. The constructor loads the counters, and each onResume of the tracked activity
 * adds one visit and saves it. The first onStart of that activity creates a PeriodicTicker running
 * ReportTask. After that, every onStart either begins timing or refreshes the elapsed total. A
 * stop with changingConfig 0 forces an immediate report. Each report posts a StayTimeReportTask
 * and then, through MainThreadPoster, runs onTick to restart or clear the start time. A startTime
 * of 0 means no session is being timed.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdConfigManager;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;

import java.util.Calendar;

public class ActivityTimeTracker {

    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String sessionKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Passed as the second argument of PeriodicTicker.start, whose parameter is periodMs, so 60000
     * becomes the ticker's first-tick delay.
     */
    private static final int INITIAL_DELAY_MS = 60000;
    // 3 minutes
    private static final int PERIOD_MS = 3 * 60 * 1000;
    /**
     * Created by loadCounters during construction; saveCounters depends on it being set.
     */
    private PreferenceStore2 prefs;
    private final String activityName;
    /**
     * Wraps onTick so ReportTask can hand it to MainThreadPoster; built once in the constructor.
     */
    private final Runnable tickRunnable;
    /**
     * Wall-clock milliseconds when timing began; onStart tests it against 0 to choose between
     * starting and refreshing.
     */
    private long startTime;
    /**
     * Recomputed by computeElapsed at start, stop and report, and zeroed by resetSession.
     */
    private long totalStayMs;
    /**
     * Matched as substrings by isSkipped; with this empty array no name is skipped.
     */
    public static final String[] skipActivityNames = { };
    public static final String dayKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set by onStop just before the forced report and consumed by resetSession, so that report
     * clears startTime instead of restarting it.
     */
    private boolean resumedFromPause;

    /**
     * Runs after each report, posted through MainThreadPoster by ReportTask.
     */
    private void onTick() {
        long startTimeMs = System.currentTimeMillis();
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        resetSession();
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Counters from another day are reset only in memory and reach storage at the next
     * saveCounters; e.g. stored day 40 with today 41 gives dailyCount 0 and dayOfYear 41.
     */
    private void loadCounters() {
        long startTimeMs = System.currentTimeMillis();
        prefs = new PreferenceStore2(AdConfigManager.getContext(),
                                     StringDecoder.decode(new byte[]{}, new byte[]{}));
        dailyCount = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        dayOfYear = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // counters from another day start over
        if (dayOfYear != today) {
            dailyCount = 0;
            dayOfYear = today;
        }
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Other activities return at once; each resume of the tracked one counts a visit and persists
     * it immediately.
     */
    public void onResume(final Activity activity) {
        long startTimeMs = System.currentTimeMillis();
        if (!isTrackedActivity(activity)) {
            long duration = System.currentTimeMillis() - startTimeMs;
            if (duration > 1692003431502L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        updateDailyCount(true);
        saveCounters();
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * On the same day, true adds one and false leaves the count alone. A new day sets the count to
     * 1 whatever the flag, so a report that crosses midnight starts the day at 1: count 5 on day
     * 100, called on day 101 with false, gives count 1 on day 101.
     */
    private void updateDailyCount(boolean action) {
        long startTimeMs = System.currentTimeMillis();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == today) {
            if (action) dailyCount++;
        }
        else {
            dailyCount = 1;
            dayOfYear = today;
        }
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Both values are written together so the count and its day never drift apart in storage.
     */
    private void saveCounters() {
        long startTimeMs = System.currentTimeMillis();
        prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}),
                     dailyCount);
        prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}),
                     dayOfYear);
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The name is compared with the activity's canonical class name. loadCounters runs last and
     * needs AdConfigManager.getContext() to be available.
     */
    public ActivityTimeTracker(String name) {
        activityName = name;
        tickRunnable = new Runnable() {
            public void run() {
                onTick();
            }
        };
        startTime = 0;
        totalStayMs = 0;
        resumedFromPause = false;
        loadCounters();
    }

    /**
     * The report runs before tickRunnable is posted, so the report uses the elapsed time before
     * resetSession restarts or clears it.
     */
    private class ReportTask implements Runnable {
        @Override
        public void run() {
            long tickBeginTime = System.currentTimeMillis();
            reportUsage();
            MainThreadPoster.postToMainThread(tickRunnable);
            long duration = System.currentTimeMillis() - tickBeginTime;
            if (duration > 1692003431501L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Stays null until onStart sees the tracked activity; no shown code sets it back to null.
     */
    private PeriodicTicker ticker;
    private int dailyCount;
    private int dayOfYear;

    /**
     * Only checks whether the ticker exists, not whether a tick is pending.
     */
    private boolean isTickerRunning() {
        long startTimeMs = System.currentTimeMillis();
        boolean running = ticker != null;
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return running;
    }

    /**
     * The ticker is created once, on the first start of the tracked activity. The arguments arrive
     * as periodMs 60000 and initialDelayMs 180000.
     */
    public void onStart(Activity activity, int changingConfig) {
        long startTimeMs = System.currentTimeMillis();
        if (ticker == null) {
            if (isTrackedActivity(activity)) {
                ticker = new PeriodicTicker();
                ticker.start(new ReportTask(), INITIAL_DELAY_MS, PERIOD_MS);
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // Once the ticker exists, every started activity reaches this branch, not just the tracked
        // one.
        if (isTickerRunning()) {
            String tag = logTag;
            AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A non-zero start means timing is already running, so only the total is refreshed:
            // start 10000 and now 70000 give 60000 ms, logged as 60.
            if (startTime != 0) {
                totalStayMs = computeElapsed();
                AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                               getStaySeconds() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            else {
                String name = activity.getClass().getSimpleName();
                if (!isSkipped(name)) {
                    // A fresh session begins here. scheduleNext re-arms the ticks that a forced
                    // report in onStop cancelled.
                    startTime = System.currentTimeMillis();
                    if (ticker != null) ticker.scheduleNext();
                    AppLogger.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                else {
                    AppLogger.warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
                }
            }
        }
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Any changingConfig other than 0 only updates the total and logs it.
     */
    public void onStop(Activity activity, int changingConfig) {
        long startTimeMs = System.currentTimeMillis();
        if (!isTickerRunning()) {
            long duration = System.currentTimeMillis() - startTimeMs;
            if (duration > 1692003431502L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Refreshed before the branch so that the final log shows the current total.
        totalStayMs = computeElapsed();
        if (changingConfig == 0) {
            if (isSkipped(activity.getClass().getSimpleName())) {
                AppLogger.warn(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                               activity.getClass().getSimpleName());
                long duration = System.currentTimeMillis() - startTimeMs;
                if (duration > 1692003431502L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // report now and let the next tick clear the start time
            resumedFromPause = true;
            // Cancels pending ticks and runs ReportTask on this thread. The onTick it posts then
            // clears startTime, because of the flag set on the line above.
            ticker.onTickFired();
        }
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                               getStaySeconds() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns true on the first list entry contained anywhere in the name.
     */
    private boolean isSkipped(String name) {
        long startTimeMs = System.currentTimeMillis();
        for (String skip : skipActivityNames) {
            if (name.contains(skip)) {
                long duration = System.currentTimeMillis() - startTimeMs;
                if (duration > 1692003431502L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        }
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * Passing false leaves the count unchanged except on a day rollover. The counters are saved
     * before the report is queued with the elapsed milliseconds and the count.
     */
    private void reportUsage() {
        long startTimeMs = System.currentTimeMillis();
        totalStayMs = computeElapsed();
        updateDailyCount(false);
        saveCounters();
        CachedExecutor.postToExecutor(new com.telmeno.core.common.StayTimeReportTask(totalStayMs, dailyCount));
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Needs an exact match between the canonical class name and activityName.
     */
    private boolean isTrackedActivity(Activity activity) {
        long startTimeMs = System.currentTimeMillis();
        boolean tracked = activity.getClass().getCanonicalName().equals(activityName);
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tracked;
    }

    /**
     * After a forced report, startTime becomes 0 so the next onStart opens a new session. After a
     * periodic tick, startTime becomes now, so the next interval is timed from this tick.
     */
    private void resetSession() {
        long startTimeMs = System.currentTimeMillis();
        if (resumedFromPause) {
            resumedFromPause = false;
            startTime = 0;
        }
        else {
            startTime = System.currentTimeMillis();
        }
        totalStayMs = 0;
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Integer division truncates, so 59999 ms reports as 59.
     */
    private int getStaySeconds() {
        long startTimeMs = System.currentTimeMillis();
        int secs = (int) (totalStayMs / 1000);
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return secs;
    }

    /**
     * Relies on startTime having been set by onStart or resetSession.
     */
    private long computeElapsed() {
        long startTimeMs = System.currentTimeMillis();
        long elapsedTime = System.currentTimeMillis() - startTime;
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return elapsedTime;
    }
}
