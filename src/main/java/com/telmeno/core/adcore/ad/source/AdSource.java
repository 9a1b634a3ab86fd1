package com.telmeno.core.adcore.ad.source;

/**
 * An ad network as the core knows it: its source type (the name the position config gives it) and the app's id and key
 * there. A network that needs more extends it.
 */
public class AdSource {

    private final String sourceType;
    private final String appId;
    private final String appKey;

    public AdSource(String sourceType, String appId, String appKey) {
        this.sourceType = sourceType;
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
