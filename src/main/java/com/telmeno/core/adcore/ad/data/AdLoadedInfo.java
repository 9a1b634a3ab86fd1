package com.telmeno.core.adcore.ad.data;

import com.telmeno.core.adcore.global.AdSourceType;

/**
 * What a caller learns of its loaded ad: the network, the kind, the network's placement id and the eCPM.
 */
public class AdLoadedInfo {

    private String sourceId;
    private AdSourceType adSourceType;
    private String positionId;
    private double ecpm;

    /** The network the ad came from. */
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public AdSourceType getAdSourceType() {
        return adSourceType;
    }

    public void setAdSourceType(AdSourceType adSourceType) {
        this.adSourceType = adSourceType;
    }

    /** The network's placement id. */
    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /** eCPM in yuan per thousand shows. */
    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String toString() {
        return "AdLoadedInfo{sourceId=" + sourceId + ", adSourceType=" + adSourceType + ", positionId=" + positionId
                + ", ecpm=" + ecpm + "}";
    }
}
