/*
 * Static entry points for user-behaviour reporting. Each one forwards its arguments unchanged to a
 * method of the ThrottleHub singleton and adds no checks or conversions of its own.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.List;

/**
 * 用户行为上报相关的静态入口
 */
public class StatsFacade {

    /**
     * Hands the four values straight to dispatchConfig. Nothing is checked here, so a null
     * keyArray or zero or negative counts reach ThrottleHub as given.
     */
    public static void reportBatch(int targetCount, int duration, int samplingNum, List<String> keyArray) {
        long startTime = System.currentTimeMillis();

        ThrottleHub.getInstance().dispatchConfig(targetCount, duration, samplingNum, keyArray);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431547L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the int from tryAcquire unchanged; its meaning is set by ThrottleHub, not here.
     */
    public static int recordEvent(String category, String action, String label, boolean eventKey, boolean isForce) {
        long startTime = System.currentTimeMillis();

        int result = ThrottleHub.getInstance().tryAcquire(category, action, label, eventKey, isForce);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431547L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static void logEvent(String category, String action, String label) {
        long startTime = System.currentTimeMillis();
        // Forwards the three strings as given, nulls included, to onReport.
        ThrottleHub.getInstance().onReport(category, action, label);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431547L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void logEventWithValue(String category, String action, String label, int value, String hint) {
        long startTime = System.currentTimeMillis();

        // Forwards the strings with value and hint to confirm, with no range check on value.
        ThrottleHub.getInstance().confirm(category, action, label, value, hint);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431547L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
