/*
 * Forwards info, warning and error messages to Android's Log only while AdConfigManager reports
 * debug mode. The flag is checked on every call, so a change to it affects the very next message.
 */
package unnamed;

import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

public class DebugLog {
    /**
     * Drops the message when debug mode is off; otherwise the tag and message go to Log.i
     * unchanged.
     */
    public static void logInfo(String tag, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdConfigManager.isDebug()) {
            Log.i(tag, message);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same gate as logInfo, writing at warning level through Log.w.
     */
    public static void logWarn(String tag, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdConfigManager.isDebug()) {
            Log.w(tag, message);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same gate as logInfo, writing at error level through Log.e.
     */
    public static void logError(String tag, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdConfigManager.isDebug()) {
            Log.e(tag, message);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003431840L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
