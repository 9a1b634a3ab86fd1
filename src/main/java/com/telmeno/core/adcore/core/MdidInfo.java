package com.telmeno.core.adcore.core;

/**
 * The device's advertising ids: the OAID from the system and the CDID from the device-id service.
 */
public class MdidInfo {

    private String oaid;
    private String cdid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getCdid() {
        return cdid;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }
}
