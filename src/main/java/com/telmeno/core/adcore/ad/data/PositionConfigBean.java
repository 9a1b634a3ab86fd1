package com.telmeno.core.adcore.ad.data;

import java.util.List;

/**
 * The server's config of one of the app's ad positions: its ad sources in priority order and its limits. Read from the
 * position config reply (fastjson: the setters are for it).
 */
public class PositionConfigBean {

    /** Time one source may take to load before the next is tried, when the config names none. */
    public static final long DEFAULT_BEST_WAITING = 10_000L;

    private String adPositionId;
    private int adPositionType;
    private long bestWaiting;
    private List<PositionConfigItem> adConfig;
    private String limitStg;
    private List<String> limitAdId;
    private List<String> limitPlatform;

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    /** Milliseconds one source may take to load. */
    public long getBestWaiting() {
        return bestWaiting > 0 ? bestWaiting : DEFAULT_BEST_WAITING;
    }

    public void setBestWaiting(long bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    /** The ad sources, first tried first. */
    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(List<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    /**
     * One ad source of a position: the network ({@link #getSourceType()}), its placement id there ({@link #getAdId()}),
     * the network's kind code of the ad ({@link #getAdType()}) and how it is bought.
     */
    public static class PositionConfigItem {

        private String sourceType;
        private String adId;
        private int adType;
        private int adPositionType;
        private int adStyle;
        private int property;
        private double ecpm;
        private int mutedConfig;
        private boolean useIcon;
        private String appId;
        private String appKey;

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        /** The kind of the position ({@link com.telmeno.core.adcore.global.AdSourceType#type}). */
        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        /** How the source is bought: {@link com.telmeno.core.adcore.ad.loader.AdLoader#PROPERTY_BIDDING} for a bid. */
        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        /** The configured eCPM (yuan per thousand shows) of a source that is not bid for. */
        public double getEcpm() {
            return ecpm;
        }

        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        /** 0: the network's default, 1: muted, 2: with sound. */
        public int getMutedConfig() {
            return mutedConfig;
        }

        public void setMutedConfig(int mutedConfig) {
            this.mutedConfig = mutedConfig;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

        /** The app's id at the network. */
        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        /** The app's key at the network. */
        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }
}
