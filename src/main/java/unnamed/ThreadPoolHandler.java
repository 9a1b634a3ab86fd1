/*
 * Spreads Runnables over two HandlerThread workers, choosing the one with the fewest pending
 * messages as counted by WorkerHandler. start must run before post, postDelayed or
 * removeCallbacks, since those read the handlers it creates. postOrRunDirect may run a task inline
 * when already on the chosen worker's thread. removeCallbacks clears a Runnable from every worker,
 * because it may have been posted to either one.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class ThreadPoolHandler {

	private static final int WORKER_COUNT = 2;
	
	private static final String WORKER_NAME_PREFIX = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

    private final WorkerHandler[] workers = new WorkerHandler[WORKER_COUNT];

    public void start() {
        for (int i = 0; i < WORKER_COUNT; i++) {
            // Each thread is named with a decoded prefix plus its index.
            HandlerThread workerThread = new HandlerThread(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
            workerThread.start();
            // getLooper waits until the thread's looper is ready, so the handler always binds to a
            // running loop.
            workers[i] = new WorkerHandler(workerThread.getLooper());
        }
    }
        
    public void post(Runnable r) {
        postOrRunDirect(r, false);
    }

    // 已在目标线程且不强制投递时直接执行
    public void postOrRunDirect(Runnable r, boolean forcePost) {
        if (r == null) {
            return;
        } else {
            WorkerHandler handler = leastBusyWorker();
            if (handler != null) {
                // Only the chosen worker's thread is checked. A caller on the other worker's
                // thread still posts, and the forced case always posts behind queued work.
                if (Looper.myLooper() == handler.getLooper() && !forcePost) {
                    r.run(); 
                } else {
                    handler.post(r);
                }
            }
        }
    }

    public void postDelayed(Runnable r, long delay) {
        if (r == null) {
            return;
        }

        WorkerHandler handler = leastBusyWorker();
        if (handler != null) {
            handler.postDelayed(r, delay);
        }
    }

    public void removeCallbacks(Runnable r) {
        if (r == null) {
            return;
        }

        for (WorkerHandler handler : workers) {
            handler.removeCallbacks(r);
        }
    }

    /**
     * Ties keep the earlier worker. For example, counts 3 and 3 pick worker 0, while counts 3 and
     * 1 pick worker 1.
     */
    private WorkerHandler leastBusyWorker() {
        if (workers.length > 0) {
            WorkerHandler bestWorker = workers[0];
            for (WorkerHandler worker : workers) {
                if (worker.pendingCount < bestWorker.pendingCount) {
                    bestWorker = worker;
                }
            }
            return bestWorker;
        } else {
            return null;
        }
    }

    private static class WorkerHandler extends Handler {

        /**
         * Raised on the posting thread and lowered on the worker thread without synchronization,
         * so it serves only as a rough load figure.
         */
        private int pendingCount = 0;

        WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Every post and postDelayed passes through here, so a delayed task counts as pending
            // from the moment it is posted.
            pendingCount++;
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Lowered only after the callback returns, so a running task still counts toward its
            // worker's load.
            pendingCount--;
        }
    }
    
}
