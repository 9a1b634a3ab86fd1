package com.syvetor.business.utils;

import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import unnamed.AdManager;
import unnamed.DebugConfig;

public class AppLogger {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final boolean DEBUG_ENABLED = DebugConfig.isDebug();

    public static void logError(String msg) {
        if (DEBUG_ENABLED) {
            Log.e(TAG, msg);
        }
    }

    public static void logDebug(String msg) {
        if (DEBUG_ENABLED) {
            AdManager.debug(msg, new Object[0]);
        }
    }

    public static void logInfo(String msg) {
        if (DEBUG_ENABLED) {
            AdManager.info(msg, new Object[0]);
        }
    }

    public static void logWarn(String msg) {
        if (DEBUG_ENABLED) {
            AdManager.warn(msg);
        }
    }
}
