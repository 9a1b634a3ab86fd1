package com.telmeno.core.base.log;

/**
 * The core's log groups; each can be switched off in the debug log menu.
 */
public enum LogConfigE {
    USER_TAG("user"),
    AD_LOAD("ad load"),
    HIGH_ECPM("high ecpm"),
    AD_SOURCE("ad source"),
    NET_REQUEST("net request"),
    AD_STATIST_LOG("ad statistics"),
    AD_STAT_UPLOAD_TAG("statistics upload"),
    RECORD_AD_SHOW_COUNT("ad show count"),
    INNER_SENSORS_DATA("sensors data"),
    AD_CACHE_NOTIFY("ad cache notify"),
    AD_CACHE_POOL("ad cache pool"),
    AD_LOADER_INTERCEPT("ad loader intercept"),
    BEHAVIOR("behavior"),
    PUSH("push"),
    WIND_CONTROL("wind control");

    private final String desc;

    LogConfigE(String desc) {
        this.desc = desc;
    }

    /** The log tag of the group. */
    public String getValue() {
        return name();
    }

    public String getDesc() {
        return desc;
    }
}
