/*
 * Limits how many events of one format may go through within a sliding time window. onReport parks
 * an event's cid-and-format key in a pending set. trackExposure moves that key out of the set and
 * records a monotonic timestamp. decide adds the recorded timestamps still inside the window to
 * the pending keys and answers 6 once that total reaches the limit, otherwise 0. Until configure
 * has set a positive window and limit, decide answers 0 and the other two hooks return at once.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class RateLimiter implements EventGate {

    /**
     * Width of the sliding window in seconds; evictExpired turns it into milliseconds.
     */
    private int windowSeconds = 0;
    private int maxCount = 0;
    /**
     * Keys from buildKey for events reported but not yet confirmed; being a set, reporting the
     * same cid and format twice before confirmation counts once.
     */
    private Set pending = new HashSet();
    /**
     * Confirmation times from SystemClock.elapsedRealtime, appended at the tail, so they stay in
     * ascending order with the oldest at the head.
     */
    private LinkedList<Long> timestamps = new LinkedList<Long>();
    /**
     * False until configure gets two positive values; while false, decide returns 0 and onReport
     * and trackExposure return at once.
     */
    private boolean enabled = false;

    /**
     * Replaces both settings and re-derives enabled, so a zero or negative value for either one
     * turns the limiter off; for example configure(60, 0) disables it. Timestamps and pending keys
     * already held are kept. The new values and the resulting state are logged through
     * ThrottleHub.
     */
    public void configure(int secs, int rateLimit) {
        long startTime = System.currentTimeMillis();
        this.windowSeconds = secs;
        this.maxCount = rateLimit;
        this.enabled = (secs > 0 && rateLimit > 0);
        ThrottleHub.getInstance().log(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}) + secs + StringDecoder.decode(new byte[]{}, new byte[]{}) + rateLimit + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                (enabled ? StringDecoder.decode(new byte[]{123, -101, 30, -62, 14, -120}, new byte[]{}) : StringDecoder.decode(new byte[]{114, -109, 36, -1, 0, -69}, new byte[]{})) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431548L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns 6 to block and 0 to allow. Only a format equal to the fixed decoded string is
     * limited; any other format, a disabled limiter, or boosted set to true is allowed without
     * touching the counters.
     */
    @Override
    public int decide(String cid, String format, String code, boolean boosted, boolean prefetch) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431548L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(format)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431548L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        if (boosted) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431548L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // Expired timestamps must be dropped before counting, or events older than the window
        // would still count toward the limit.
        evictExpired();
        // Completed events inside the window plus those still awaiting confirmation
        int current = timestamps.size() + pending.size();
        StringBuffer sb = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(cid);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(timestamps.size());
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(pending.size());
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Example: with maxCount 3, two confirmed events still in the window plus one pending key
        // give 3, so the call returns 6; one of each gives 2 and returns 0. decide records nothing
        // itself, so an allowed call counts only once onReport runs for it.
        if (current >= maxCount) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ThrottleHub.getInstance().log(
                StringDecoder.decode(new byte[]{}, new byte[]{}), sb.toString());
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431548L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 6;
        } else {
            ThrottleHub.getInstance().log(
                StringDecoder.decode(new byte[]{}, new byte[]{}), sb.toString());
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431548L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
    }

    /**
     * Only events whose code equals the fixed decoded string are noted; the key joins cid and
     * format, so it must match what trackExposure is later given.
     */
    @Override
    public void onReport(String cid, String format, String code) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431548L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431548L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        pending.add(buildKey(cid, format));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431548L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Applies the same enabled and code checks as onReport, so both hooks filter the same events.
     */
    @Override
    public void trackExposure(String cid, String format, String code, int resultCode, String msg) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431548L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(code)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431548L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Only a confirmation of a previously reported key adds a timestamp; a confirmation
        // without a matching report, or a second one for the same key, changes nothing.
        if (pending.remove(buildKey(cid, format))) {
            timestamps.offer(SystemClock.elapsedRealtime());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431548L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Drops timestamps that are older than the configured window.
    private void evictExpired() {
        long startTime = System.currentTimeMillis();
        long keepMs = windowSeconds * 1000;
        Long head = timestamps.peekFirst();
        // Because the list is in ascending order, the loop can stop at the first timestamp still
        // inside the window. Example: with a 60 second window, a head at 100000 ms is dropped once
        // elapsedRealtime reaches 160000 ms, since the gap then equals keepMs.
        while (head != null && SystemClock.elapsedRealtime() - head >= keepMs) {
            timestamps.poll();
            head = timestamps.peekFirst();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431548L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Joins cid and format with a fixed decoded separator; the same pair yields the same key,
     * which lets trackExposure find the entry onReport added.
     */
    private String buildKey(String cid, String format) {
        long startTime = System.currentTimeMillis();
        String key = cid + StringDecoder.decode(new byte[]{}, new byte[]{}) + format;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431548L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return key;
    }
}
