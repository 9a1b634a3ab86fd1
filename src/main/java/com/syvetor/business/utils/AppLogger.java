/*
 * Static logging helpers that do nothing unless the debug flag is set; errors go to Android's Log
 * under a fixed tag, other levels to Logger.
 */
package com.syvetor.business.utils;

import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import com.orhanobut.logger.Logger;
import unnamed.DebugConfig;

public class AppLogger {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Read once when the class loads, so later changes to the debug setting are not seen.
     */
    public static final boolean DEBUG_ENABLED = DebugConfig.isDebug();

    public static void logError(String msg) {
        if (DEBUG_ENABLED) {
            Log.e(TAG, msg);
        }
    }

    public static void logDebug(String msg) {
        if (DEBUG_ENABLED) {
            Logger.d(msg, new Object[0]);
        }
    }

    public static void logInfo(String msg) {
        if (DEBUG_ENABLED) {
            Logger.i(msg, new Object[0]);
        }
    }

    public static void logWarn(String msg) {
        if (DEBUG_ENABLED) {
            Logger.w(msg);
        }
    }
}
