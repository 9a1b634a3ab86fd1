package com.syvetor.business.crashreport;

import android.util.Log;

import com.syvetor.vipgift.StringDecoder;

public final class Logger {
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;
    public static final int ASSERT = Log.ASSERT;
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static LogLevelFilter config = new LogLevelFilter();

    /**
     * Checks to see whether or not a log for the specified tag is loggable at
     * the specified level.
     * 
     * @param tag
     *            the API tag to check
     * @param level
     *            the level to check
     * @return {@code true} if this is true.
     */
    public static final boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    /**
     * Test if logging is disabled or not.
     * 
     * @return {@code true} if this debugger is disabled.
     */
    public static final boolean isDisabled() {
        return config.isDisabled();
    }

    /**
     * Test if logging is enabled for this debugger.
     */
    public static final boolean isEnabled() {
        return config.isEnabled();
    }

    public static final int println(int priority, String api, String msg) {
        return (config.isLoggable(priority)) ? Log.println(priority, buildTag(api, null), msg) : -1;
    }

    public static final String getStackTraceString(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static final void verbose(String api, String msg) {
        if (config.isLoggable(VERBOSE)) {
            Log.v(buildTag(api, null), msg);
        }
    }

    public static final void verbose(String api, String msg, Object instance) {
        if (config.isLoggable(VERBOSE)) {
            Log.v(buildTag(api, instance), msg);
        }
    }

    public static final void verbose(String api, String msg, Throwable e) {
        if (config.isLoggable(VERBOSE)) {
            Log.v(buildTag(api, null), msg, e);
        }
    }

    public static final void debug(String api, String msg) {
        if (config.isLoggable(DEBUG)) {
            Log.d(buildTag(api, null), msg);
        }
    }

    public static final void debug(String api, String msg, Throwable e) {
        if (config.isLoggable(DEBUG)) {
            Log.d(buildTag(api, null), msg, e);
        }
    }

    public static final void debug(String api, String msg, Object instance) {
        if (config.isLoggable(DEBUG)) {
            Log.d(buildTag(api, instance), msg);
        }
    }

    public static final void info(String api, String msg) {
        if (config.isLoggable(INFO)) {
            Log.i(buildTag(api, null), msg);
        }
    }

    public static final void info(String api, String msg, Object instance) {
        if (config.isLoggable(INFO)) {
            Log.i(buildTag(api, instance), msg);
        }
    }

    public static final void info(String api, String msg, Throwable t) {
        if (config.isLoggable(INFO)) {
            Log.i(buildTag(api, null), msg, t);
        }
    }

    public static final void warn(String api, String msg) {
        if (config.isLoggable(WARN)) {
            Log.w(buildTag(api, null), msg);
        }
    }

    public static final void warn(String api, String msg, Object instance) {
        if (config.isLoggable(WARN)) {
            Log.w(buildTag(api, instance), msg);
        }
    }

    public static final void warn(String api, String msg, Throwable e) {
        if (config.isLoggable(WARN)) {
            Log.w(buildTag(api, null), msg, e);
        }
    }

    public static final void error(String api, String msg) {
        if (config.isLoggable(ERROR)) {
            Log.e(buildTag(api, null), msg);
        }
    }

    public static final void error(String api, String msg, Object instance) {
        if (config.isLoggable(ERROR)) {
            Log.e(buildTag(api, instance), msg);
        }
    }

    public static final void error(String api, String msg, Throwable e) {
        if (config.isLoggable(ERROR)) {
            Log.e(buildTag(api, null), msg, e);
        }
    }

    /**
     * build the uniq tag for the debug.
     * 
     * @param api
     *            - the debugger api name.
     * @param instance
     *            - object whose class and calling method are added to the tag, may be null.
     * @return the allocated debugger tag name.
     */
    private static final String buildTag(String api, Object instance) {
        String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            if (instance != null) {
                tag += instance.getClass().getName();
                tag += StringDecoder.decode(new byte[]{}, new byte[]{});
                tag += new Exception().getStackTrace()[2].getMethodName();
                tag += StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            tag += api;
        } catch (Exception e) { // nothing to do..
        }
        return tag;
    }
}
