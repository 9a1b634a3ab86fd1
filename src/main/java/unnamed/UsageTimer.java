/*
 * Accumulates usage time in cache preferences. While tracking, a background handler thread runs
 * this Runnable every 60 s to add a full minute to the stored total, and stopping adds the partial
 * minute still open. startTime marks where the open minute began, with 0 meaning none is open.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.vipgift.StringDecoder;

public class UsageTimer implements Runnable, UsageTicker {
    private static final int INTERVAL_MS = 60000;
    private TimerHandler handler;
    private long startTime, totalTime;
    private static final String usageKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private UsageTimer() {
        // Seeds the running total from the stored value so saves add to earlier sessions.
        this.totalTime = PrefsHelper.getCachePrefs(AppUtils2.getApplication())
                .getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        handlerThread.start();
        this.handler = new TimerHandler(handlerThread.getLooper());
    }

    private static class InstanceHolder {
        private static final UsageTimer INSTANCE = new UsageTimer();
    }

    public static UsageTimer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Stored total plus the open minute: 120,000 ms stored and 30,000 ms since startTime return
     * 150,000.
     */
    public long getUsageTime() {
        long currentTotal = 0;
        if (this.startTime != 0) {
            currentTotal = SystemClock.uptimeMillis() - this.startTime;
        }
        return PrefsHelper.getCachePrefs(AppUtils2.getApplication())
                .getLong(usageKey, 0)+currentTotal;
    }

    @Override
    public void startTracking() {
        this.scheduleTick();
    }

    @Override
    public void scheduleTick() {
        this.startTime = SystemClock.uptimeMillis();
        this.handler.postDelayed(this, INTERVAL_MS);
    }

    @Override
    public void stopTracking() {
        this.stopTiming();
    }

    @Override
    public void stopTiming() {
        // Example: a minute opened at uptime 1,000,000 and stopped at 1,045,000 saves 45,000 ms.
        // An elapsed time of 60 s or more is not saved here.
        if (this.startTime != 0) {
            long elapsed = SystemClock.uptimeMillis() - this.startTime;
            this.startTime = 0;
            if (elapsed < INTERVAL_MS) {
                saveElapsed(elapsed);
            }
        }
        // Drops the pending tick so no further full minute is added after stopping.
        this.handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Cleared before saving so getUsageTime does not count this minute on top of the saved
        // one; scheduleTick then opens the next minute.
        this.startTime = 0;
        saveElapsed(INTERVAL_MS);
        this.scheduleTick();
    }

    private void saveElapsed(long elapsed) {
        PrefsHelper cachePrefs = PrefsHelper.getCachePrefs(AppUtils2.getApplication());
        this.totalTime += elapsed;
        cachePrefs.putLong(usageKey, this.totalTime);
        cachePrefs.commit();
    }

    public static class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }
    }
}
