/*
 * Repeats a Runnable on a Handler through message codes. start stores the task and both delays,
 * then calls scheduleNext. While scheduled is true, scheduleNext asks for MSG_SCHEDULE before a
 * first run is recorded, or MSG_RESCHEDULE after. MSG_SCHEDULE queues an arg1-tagged MSG_TICK
 * after periodMs, and each MSG_TICK runs the task and queues the next tick after initialDelayMs.
 * cancelTicks and onTickFired stop the chain. The first-run flag is persisted, so later instances
 * take the MSG_RESCHEDULE path.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdConfigManager;

import android.os.Handler;
import android.os.Message;

import com.syvetor.vipgift.StringDecoder;

class PeriodicTicker {

    private static final int MSG_CANCEL = 0;
    private static final int MSG_SCHEDULE = 1;
    private static final int MSG_RESCHEDULE = 2;
    private static final int MSG_TICK = 3;
    private PreferenceStore2 prefs;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the ticker, so
     * handleMessage and the task run there.
     */
    private Handler handler = new TickerHandler();
    /**
     * True means scheduleNext may queue ticks. scheduleNext sets it false, so repeated calls do
     * not queue a duplicate chain. cancelTicks sets it true again.
     */
    private boolean scheduled;
    private long initialDelayMs;
    private long periodMs;
    /**
     * Loaded from the preference store in the constructor and written by markRunOnce.
     */
    private boolean firstRunDone;
    private Runnable task;

    /**
     * Persists the flag so that later ticker instances skip the periodMs first tick.
     */
    private void markRunOnce() {
        long startTimeMs = System.currentTimeMillis();
        firstRunDone = true;
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                       StringDecoder.decode(new byte[]{}, new byte[]{}));
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Removes only queued MSG_TICK messages; a MSG_SCHEDULE or MSG_RESCHEDULE still in the queue
     * will post a new tick.
     */
    void cancelTicks() {
        long startTimeMs = System.currentTimeMillis();
        handler.removeMessages(MSG_TICK);
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                       StringDecoder.decode(new byte[]{}, new byte[]{}));
        scheduled = true;
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void scheduleNext() {
        long startTimeMs = System.currentTimeMillis();
        // until the first run is recorded, the first tick waits periodMs, later initialDelayMs
        if (scheduled) {
            if (!firstRunDone) handler.sendEmptyMessage(MSG_SCHEDULE);
            else handler.sendEmptyMessage(MSG_RESCHEDULE);
        }
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                       StringDecoder.decode(new byte[]{}, new byte[]{}));
        scheduled = false;
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The values are stored as given; ActivityTimeTracker passes 60000 and then 180000.
     */
    void start(Runnable task, long periodMs, long initialDelayMs) {
        long startTimeMs = System.currentTimeMillis();
        this.task = task;
        this.periodMs = periodMs;
        this.initialDelayMs = initialDelayMs;
        scheduleNext();
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs the task synchronously on the caller's thread. scheduled is left true, so the next
     * scheduleNext restarts the chain.
     */
    void onTickFired() {
        long startTimeMs = System.currentTimeMillis();
        cancelTicks();
        task.run();
        if (!firstRunDone) markRunOnce();
        long duration = System.currentTimeMillis() - startTimeMs;
        if (duration > 1692003431502L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Starting with scheduled true lets the scheduleNext call inside start queue the first tick.
     */
    public PeriodicTicker() {
        prefs = new PreferenceStore2(AdConfigManager.getContext(),
                                     StringDecoder.decode(new byte[]{}, new byte[]{}));
        firstRunDone = prefs
                          .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        scheduled = true;
    }

    private class TickerHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            long startTimeMs = System.currentTimeMillis();
            switch (message.what) {
                case MSG_TICK:
                    task.run();
                    // only the first tick carries periodMs in arg1
                    if (message.arg1 == periodMs) markRunOnce();
                    // Re-queuing after every tick keeps the chain going until cancelTicks removes
                    // it.
                    sendEmptyMessageDelayed(MSG_TICK, initialDelayMs);
                    break;
                case MSG_SCHEDULE:
                    Message msg = Message.obtain();
                    msg.what = MSG_TICK;
                    // Cast to int for arg1; 60000 fits, and the MSG_TICK case compares it back
                    // with periodMs.
                    msg.arg1 = (int) periodMs;
                    sendMessageDelayed(msg, periodMs);
                    break;
                // Drops pending ticks and starts a fresh initialDelayMs wait.
                case MSG_CANCEL:
                    removeMessages(MSG_TICK);
                    sendEmptyMessageDelayed(MSG_TICK, initialDelayMs);
                    break;
                case MSG_RESCHEDULE:
                    sendEmptyMessageDelayed(MSG_TICK, initialDelayMs);
                    break;
            }
            long duration = System.currentTimeMillis() - startTimeMs;
            if (duration > 1692003431502L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
