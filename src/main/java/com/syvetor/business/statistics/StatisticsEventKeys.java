package com.syvetor.business.statistics;

/**
 * Property names of the app's statistics events.
 */
public final class StatisticsEventKeys {

    /** The ad placement an event is about. */
    public static final String KEY_PLACEMENT_ID = "placement_id";

    /** The value an event carries (e.g. the platform a share went to). */
    public static final String valueS = "value_s";

    private StatisticsEventKeys() {
    }
}
