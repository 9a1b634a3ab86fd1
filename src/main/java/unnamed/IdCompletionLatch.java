/*
 * Wraps a CountDownLatch so that each distinct int id counts down at most once; waiters are
 * released after maxCount different ids are marked done.
 */
package unnamed;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class IdCompletionLatch {
    private final CountDownLatch latch;
    private final SparseBooleanArray completedIds;

    public IdCompletionLatch(int maxCount) {
        this.latch = new CountDownLatch(maxCount);
        this.completedIds = new SparseBooleanArray();
    }

    /**
     * Synchronized so that the check and the record happen together; two threads marking the same
     * id count down only once.
     */
    public synchronized void markDone(int id) {
        if (!isDone(id)) {
            recordCompleted(id);
            latch.countDown();
        }
    }

    public void await() throws Exception {
        latch.await();
    }

    public boolean awaitTimeout(long timeout, TimeUnit timeUnit) throws Exception {
        return latch.await(timeout, timeUnit);
    }

    private boolean isDone(int id) {
        return completedIds.get(id);
    }

    private void recordCompleted(int id) {
        completedIds.put(id, true);
    }
}
