/*
 * Batches recorded events through a StatCacheWorker and drains them on a timer running on its own
 * handler thread. Each recorded event asks the worker for a size-based upload and arms one delayed
 * full upload. The volatile scheduled flag makes sure at most one such run is pending at a time,
 * and run clears it. The worker also gets this object as its FlushScheduler.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class StatUploadScheduler implements Runnable, StatRecorder, FlushScheduler {

    /**
     * Delay before a scheduled full upload runs.
     */
    private static final long FLUSH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15);
    /**
     * Size passed to requestUpload after each recorded event.
     */
    private static final int BATCH_SIZE = 20;

    private final StatCacheWorker store;
    private Handler handler;
    private volatile boolean scheduled;

    /**
     * The handler is assigned before scheduleFlush at the end, which posts to it. On start, the
     * worker is asked to clear, then to upload, and a first delayed flush is armed.
     */
    public StatUploadScheduler(StatSender config) {
        store = new StatCacheWorker(config, this);
        handler = StatPayloads.createHandler(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        store.requestClear();
        store.requestUpload(1);
        scheduleFlush(1);
    }

    @Override
    public void recordEvent(String eventName, JSONObject eventValue) {
        long __om_start = System.currentTimeMillis();
        try {
            store.recordEvent(eventName, eventValue);
            store.requestUpload(BATCH_SIZE);
            // The caller number only shows up in log messages; it does not change timing.
            scheduleFlush(3);
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431909L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void flush() {
        long __om_start = System.currentTimeMillis();
        try {
            // Runs immediately and leaves the scheduled flag alone, so a pending timed run still
            // fires afterwards.
            store.requestUploadAll();
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431909L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void run() {
        long __om_start = System.currentTimeMillis();
        try {
            // Cleared before uploading, so a scheduleFlush made during the upload can arm the next
            // run.
            scheduled = false;
            store.requestUploadAll();
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431909L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void scheduleFlush(int caller) {
        long __om_start = System.currentTimeMillis();
        try {
            StatPayloads.log(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + caller);
            // Coalesces requests: events at 0 s and 5 s share one run at 15 s, counted from the
            // first.
            if (scheduled) {
                return;
            }
            scheduled = true;
            StatPayloads.log(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + caller);
            handler.postDelayed(this, FLUSH_DELAY_MILLIS);
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431909L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public void save(JSONObject event) {
        long __om_start = System.currentTimeMillis();
        try {
            // Queues raw JSON in the worker without arming a flush.
            store.enqueueJson(event);
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431909L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public void cancelScheduledFlush() {
        long __om_start = System.currentTimeMillis();
        try {
            // Acts only while a run is pending. It removes that run and drops the handler but
            // leaves scheduled true, so later scheduleFlush calls return early and nothing further
            // is posted.
            if (scheduled) {
                Handler handler = this.handler;
                if (handler != null) {
                    handler.removeCallbacks(this);
                    this.handler = null;
                }
            }
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431909L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

}
