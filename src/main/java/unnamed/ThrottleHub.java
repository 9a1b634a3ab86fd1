/*
 * Holds the gates that decide whether an event may go through and fans each call out to them in a
 * fixed order: the RateLimiter first, then the DailyCappedGate. dispatchConfig passes each gate
 * its own settings, and tryAcquire asks them in turn, stopping at the first refusal. onReport and
 * confirm forward the two follow-up notifications to every gate. A shared instance is reached
 * through getInstance, and the gates also log through it.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class ThrottleHub {

    /**
     * volatile makes a fully built instance visible to other threads after the double-checked
     * creation in getInstance.
     */
    private static volatile ThrottleHub instance;
    /**
     * Filled once in the constructor; its order sets which gate's reason tryAcquire returns when
     * several would block.
     */
    private ArrayList<EventGate> handlers = new ArrayList<EventGate>();

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from creating two hubs.
     */
    public static ThrottleHub getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            try {
                synchronized (ThrottleHub.class) {
                    if (instance == null) {
                        instance = new ThrottleHub();
                    }
                }
            } catch (Throwable e) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431548L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw e;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431548L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * The constructor is public, so a hub made with new is separate from the one getInstance
     * returns and has its own gates with their own counters.
     */
    public ThrottleHub() {
        handlers.add(new RateLimiter());
        handlers.add(new DailyCappedGate());
    }

    /**
     * Each gate gets only the values it uses: the RateLimiter the window and rate limit, the
     * DailyCappedGate the daily limit and code list. A gate of any other type would receive
     * nothing.
     */
    public void dispatchConfig(int secs, int rateLimit, int dailyLimit, List<String> codes) {
        long startTime = System.currentTimeMillis();
        for (EventGate handler : handlers) {
            if (handler instanceof RateLimiter) {
                ((RateLimiter) handler).configure(secs, rateLimit);
            } else if (handler instanceof DailyCappedGate) {
                ((DailyCappedGate) handler).configure(dailyLimit, codes);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431548L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Returns the first positive reason code reported by a handler, or 0 if none blocks.
    public int tryAcquire(String campaignId, String adType, String adId, boolean isForce, boolean isHighPriority) {
        long startTime = System.currentTimeMillis();
        for (EventGate handler : handlers) {
            // When the RateLimiter blocks, its 6 is returned and the DailyCappedGate's decide is
            // not called. isForce reaches the RateLimiter as boosted, which exempts the call from
            // the rate limit.
            int reason = handler.decide(campaignId, adType, adId, isForce, isHighPriority);
            if (reason > 0) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431548L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return reason;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431548L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    /**
     * Every gate is notified regardless of the others; each applies its own filtering.
     */
    public void onReport(String category, String action, String label) {
        long startTime = System.currentTimeMillis();
        for (EventGate handler : handlers) {
            handler.onReport(category, action, label);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431548L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Forwards to trackExposure on every gate; for the RateLimiter this is the step that turns a
     * pending report into a counted event.
     */
    public void confirm(String category, String action, String label, int resultCode, String msg) {
        long startTime = System.currentTimeMillis();
        for (EventGate handler : handlers) {
            handler.trackExposure(category, action, label, resultCode, msg);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431548L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Prefixes the tag with a fixed decoded string before passing it to AppLogger.info.
     */
    public void log(String tag, String message) {
        long startTime = System.currentTimeMillis();
        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}) + tag, message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431548L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
