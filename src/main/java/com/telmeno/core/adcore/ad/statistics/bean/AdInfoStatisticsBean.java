/*
 * Has only private fields and getters, with no setters and no constructor that takes values, so
 * nothing in this class changes a field after construction and each getter returns its field as
 * initialized.
 */
package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * Per-show counts and timings of an ad position, for the ad-info statistics events. The core fills none yet: every value
 * is its default.
 */
public class AdInfoStatisticsBean {

    /**
     * The double and long fields start at 0.0 and 0, the String fields at null, and
     * virtualPosition at false.
     */
    private double adEcpm;
    private int adModule;
    private String adModuleName;
    private String adPosId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private int clickCount;
    /**
     * Starts at -1 rather than the 0 that every other int field here holds, so getClickPriority
     * returns -1.
     */
    private int clickPriority = -1;
    private int closeCount;
    /**
     * Like clickPriority, this starts at -1, and getClosePriority returns that value.
     */
    private int closePriority = -1;
    private int loadStatus;
    private long loadTake;
    private String placementId;
    private int rewardCount;
    private String sessionId;
    private int showCount;
    private String showExtra;
    private long showTake;
    private int showType;
    private String sourceId;
    private String stgId;
    private String stgName;
    private String vAdPosId;
    private String vAdPosName;
    private boolean virtualPosition;

    public double getAdEcpm() {
        return adEcpm;
    }

    public int getAdModule() {
        return adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getClickPriority() {
        return clickPriority;
    }

    public int getCloseCount() {
        return closeCount;
    }

    public int getClosePriority() {
        return closePriority;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public long getLoadTake() {
        return loadTake;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getShowCount() {
        return showCount;
    }

    public String getShowExtra() {
        return showExtra;
    }

    public long getShowTake() {
        return showTake;
    }

    public int getShowType() {
        return showType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    /**
     * The getter keeps a capital V after get, whereas StatisticsAdBean names the same values
     * getvAdPosId and getvAdPosName, so code that derives property names from getters gets
     * different names for the two beans.
     */
    public String getVAdPosId() {
        return vAdPosId;
    }

    public String getVAdPosName() {
        return vAdPosName;
    }

    /**
     * Returns false for every instance, because the field has no initializer and no setter.
     */
    public boolean isVirtualPosition() {
        return virtualPosition;
    }
}
