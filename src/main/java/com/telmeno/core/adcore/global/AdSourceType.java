package com.telmeno.core.adcore.global;

/**
 * The kind of an ad as the core tells them apart. {@link #type} is the code the position config and the loaded ad's
 * info carry for it.
 */
public enum AdSourceType {
    SPLASH(1),
    REWARD_VIDEO(2),
    INTERACTION(3),
    FEED(4),
    FULL_VIDEO(5);

    public final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    /** The kind with the given code, or null. */
    public static AdSourceType fromType(int type) {
        for (AdSourceType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
