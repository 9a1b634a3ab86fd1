/*
 * Wall-clock milliseconds served through one shared instance that callers obtain via getInstance.
 */
package com.syvetor.base.utils;

/**
 * The app's clock.
 */
public class TimeProvider {

    private static final TimeProvider INSTANCE = new TimeProvider();

    public static TimeProvider getInstance() {
        return INSTANCE;
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
