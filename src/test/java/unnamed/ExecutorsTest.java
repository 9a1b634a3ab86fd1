/*
 * Checks the helpers that run work on the main thread, on background threads and on a countdown
 * ticker. The main-thread tests advance Robolectric's paused main looper by exact amounts of time
 * to see when posted work runs. The background tests post a runnable that records its thread, then
 * wait on a latch. The latch test checks that an id marked twice counts only once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Utility group "executors": work posted to the main thread, to background threads, and the countdown ticker. */
@RunWith(RobolectricTestRunner.class)
public class ExecutorsTest {

    @Test
    public void mainThreadWorkRunsWhenPostedOrAtOnce() {
        List<String> ran = new ArrayList<>();
        MainThreadPoster.postToMainThread(() -> ran.add("posted"));
        // Passing false runs the work at once instead of queueing it, so "direct" is in the list
        // before the looper runs and "posted" follows after idling.
        MainThreadPoster.postToMainThread(() -> ran.add("direct"), false);
        assertEquals(List.of("direct"), ran);
        idleFor(0);
        assertEquals(List.of("direct", "posted"), ran);
    }

    @Test
    public void delayedMainThreadWorkWaitsAndCanBeTakenBack() {
        List<String> ran = new ArrayList<>();
        Runnable kept = () -> ran.add("kept");
        Runnable dropped = () -> ran.add("dropped");
        MainThreadPoster.postToMainThreadDelayed(kept, 1000);
        MainThreadPoster.postToMainThreadDelayed(dropped, 1000);
        MainThreadPoster.removeMainCallbacks(dropped);
        // At 999 ms neither task is due. At 1,000 ms only the kept task runs, because the other
        // was removed before it ran.
        idleFor(999);
        assertTrue(ran.isEmpty());
        idleFor(1);
        assertEquals(List.of("kept"), ran);
    }

    @Test
    public void backgroundWorkRunsOffTheMainThread() throws Exception {
        Thread main = Thread.currentThread();
        // Each of the three background routes runs the work on a thread other than the test's.
        assertNotSame(main, runAndWait(MainThreadPoster::postToBackground));
        assertNotSame(main, runAndWait(CachedExecutor::postToExecutor));
        assertNotSame(main, runAndWait(r -> ThreadPoolManager.getInstance().getPool().execute(r)));
    }

    @Test
    public void theLatchOpensWhenEveryIdIsDoneOnce() throws Exception {
        IdCompletionLatch latch = new IdCompletionLatch(2);
        latch.markDone(7);
        latch.markDone(7);
        // Id 7 has been marked twice but counts once toward the two ids, so the latch stays shut
        // until the wait times out.
        assertFalse(latch.awaitTimeout(10, TimeUnit.MILLISECONDS));
        latch.markDone(8);
        assertTrue(latch.awaitTimeout(10, TimeUnit.MILLISECONDS));
    }

    @Test
    public void theCountdownTicksEveryHalfSecondForFiveSecondsUntilCancelled() {
        List<Integer> ticks = new ArrayList<>();
        CountDownHelper countdown = CountDownHelper.start(ticks::add);
        idleFor(2100);
        int afterTwoSeconds = ticks.size();
        // In 2,100 ms there are ticks at 500, 1,000, 1,500 and 2,000 ms, plus possibly one at the
        // start, so 4 or 5 ticks.
        assertTrue(afterTwoSeconds >= 4 && afterTwoSeconds <= 5);
        countdown.cancel();
        idleFor(5000);
        // After cancel, another 5,000 ms brings no more ticks.
        assertEquals(afterTwoSeconds, ticks.size());
    }

    private interface Poster {
        void post(Runnable runnable);
    }

    private static Thread runAndWait(Poster poster) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Thread> thread = new AtomicReference<>();
        poster.post(() -> {
            thread.set(Thread.currentThread());
            done.countDown();
        });
        // Fails if the work has not run within five seconds, then returns the thread it ran on.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return thread.get();
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock by the given time and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
