/*
 * Holds the lowest priority that Logger lets through. The constructor compares one decoded setting
 * with six decoded names to pick an Android log level, and isLoggable compares each message
 * priority with it.
 */
package com.syvetor.business.crashreport;

import com.syvetor.vipgift.StringDecoder;

class LogLevelFilter {
    /**
     * This is above every Android priority (VERBOSE 2 through ASSERT 7), so as a starting level it
     * blocks all output.
     */
    private final int maxLevel = 100;
    private final boolean disabled = false;
    private final boolean enabled = true;
    /**
     * This keeps maxLevel when parseLevel finds no match, and then isLoggable is false for every
     * priority.
     */
    private int level = maxLevel;

    /**
     * A priority passes when it is at or above the chosen level. For example, with level WARN (5),
     * ERROR (6) is loggable and DEBUG (3) is not.
     */
    final boolean isLoggable(int level) {
        return level >= this.level;
    }

    LogLevelFilter() {
        parseLevel();
    }

    /**
     * The setting is tested against each name from most to least severe, and the first match wins.
     * A null setting or no match leaves level unchanged.
     */
    private synchronized void parseLevel() {
        String ls = StringDecoder
                .decode(new byte[]{}, new byte[]{});
        if (ls != null) {
            if (ls.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                level = Logger.ASSERT;
            } else {
                if (ls.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    level = Logger.ERROR;
                } else {
                    if (ls.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        level = Logger.WARN;
                    } else {
                        if (ls.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            level = Logger.INFO;
                        } else {
                            if (ls.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                level = Logger.DEBUG;
                            } else {
                                if (ls.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    level = Logger.VERBOSE;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These are fixed values, and the logging calls in Logger check only isLoggable.
     */
    final boolean isDisabled() {
        return disabled;
    }

    final boolean isEnabled() {
        return enabled;
    }
}
