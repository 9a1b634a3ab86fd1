package com.telmeno.core.adcore.ad.loader.config;

/**
 * One ad source of a position as the cache keeps it: the app's position, the network and the placement id there.
 */
public class AdSourceIDConfig {

    private final String adPositionId;
    private final String sourceType;
    private final String adId;
    private final int adType;

    public AdSourceIDConfig(String adPositionId, String sourceType, String adId, int adType) {
        this.adPositionId = adPositionId;
        this.sourceType = sourceType;
        this.adId = adId;
        this.adType = adType;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    @Override
    public String toString() {
        return adPositionId + "/" + sourceType + "/" + adId + "/" + adType;
    }
}
