/*
 * Drives a subclass's run() on the main thread through a self-reposting Handler message. start
 * posts the first message, immediately or after a pending delay. Each handled message clears that
 * delay, calls run(), then reposts itself after the interval unless stop was called. pause and
 * resume only remove or add queued messages and leave the stopped flag alone. Subclasses tune the
 * interval and first delay through the protected setters, and the delay only takes effect if set
 * before start.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syvetor.vipgift.StringDecoder;

/**
 * Abstract base for a task that is run repeatedly on the main thread.
 */
public abstract class RepeatingTask implements Scheduler, Runnable {
    /**
     * Every post and removal uses this one code, so removeMessages clears every pending run at
     * once.
     */
    private static final int MESSAGE_RUN = 1;
    /**
     * 10 * 1000 ms, that is 10 seconds between runs unless setInterval changes it.
     */
    protected static final int defaultInterval = 10*1000;
    protected Handler handler;
    private int interval = defaultInterval;
    private long pendingDelay = 0;

    public RepeatingTask() {
        // Binding to the main looper makes run() execute on the UI thread whatever thread
        // constructs the task.
        handler = new TaskHandler(Looper.getMainLooper());
    }


    @Override
    public void start() {
        long sysModTime_start = System.currentTimeMillis();
        // Cleared before posting so the handler keeps rescheduling; start does not remove a
        // message that is already queued.
        stopped = false;
        if(pendingDelay > 0) {
            handler.sendEmptyMessageDelayed(MESSAGE_RUN, pendingDelay);
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingDelay);
        } else {
            handler.sendEmptyMessage(MESSAGE_RUN);
        }
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Override
    public void stop() {
        long sysModTime_start = System.currentTimeMillis();
        stopped = true;
        // The flag also covers a run already in progress: after it finishes the handler sees
        // stopped and does not repost.
        handler.removeMessages(MESSAGE_RUN);
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    private boolean stopped;

    protected void setInterval(int intervalMs) {
        long sysModTime_start = System.currentTimeMillis();
        // Read only when a message is reposted, so a new value applies from the next scheduling
        // onward.
        interval = intervalMs;
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    protected void setPendingDelay(long delayMs) {
        long sysModTime_start = System.currentTimeMillis();
        pendingDelay = delayMs;
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Override
    public void resume() {
        long sysModTime_start = System.currentTimeMillis();
        // Waits a full interval instead of running at once. After stop, stopped stays true, so
        // this yields a single run with no repost.
        handler.sendEmptyMessageDelayed(MESSAGE_RUN, interval);
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Override
    public void pause() {
        long sysModTime_start = System.currentTimeMillis();
        // Unlike stop, stopped is untouched, so a later resume restarts the repeating loop.
        handler.removeMessages(MESSAGE_RUN);
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long sysModTime_end = System.currentTimeMillis();
        if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    protected final class TaskHandler extends Handler {
        private TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            long sysModTime_start = System.currentTimeMillis();
            // Cleared on the first run so any later start fires immediately unless setPendingDelay
            // is called again.
            pendingDelay = 0;

            RepeatingTask.this.run();
            // Checked after run() so run() itself can call stop to end the loop. The repost
            // follows run(), so the spacing is interval plus run time, for example 10000 ms plus a
            // 50 ms run gives about 10.05 s.
            if (!stopped) {
                sendEmptyMessageDelayed(MESSAGE_RUN, interval);
            }
            long sysModTime_end = System.currentTimeMillis();
            if(sysModTime_end-sysModTime_start > 1692003431843l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
        }
    }
}
