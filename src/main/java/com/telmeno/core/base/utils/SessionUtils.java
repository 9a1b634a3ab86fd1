package com.telmeno.core.base.utils;

import java.util.UUID;

/**
 * The id of this run of the app: one per process, so the statistics of a run can be told from those of earlier runs.
 */
public final class SessionUtils {

    private static final String SESSION_ID = UUID.randomUUID().toString();

    private SessionUtils() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
