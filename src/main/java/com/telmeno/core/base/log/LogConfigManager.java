package com.telmeno.core.base.log;

import java.util.EnumSet;
import java.util.Set;

/**
 * Which log groups are on: a tag of a group that is switched off is not logged; other tags are.
 */
public class LogConfigManager {

    private static final LogConfigManager INSTANCE = new LogConfigManager();

    private final Set<LogConfigE> enabled = EnumSet.allOf(LogConfigE.class);

    public static LogConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setEnabledLogs(LogConfigE[] logs) {
        enabled.clear();
        for (LogConfigE log : logs) {
            enabled.add(log);
        }
    }

    public synchronized boolean isLogDisabled(String tag) {
        for (LogConfigE log : LogConfigE.values()) {
            if (log.getValue().equals(tag)) {
                return !enabled.contains(log);
            }
        }
        return false;
    }
}
