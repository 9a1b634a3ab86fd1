package com.telmeno.core.base.beans.wx;

/**
 * The user the app server knows after a WeChat login: the user's id, and where the server saw the request come from.
 */
public class WxUserLoginResult {

    private String userId;
    private String currentCity;
    private String currentIp;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }
}
