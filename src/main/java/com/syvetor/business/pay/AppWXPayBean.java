package com.syvetor.business.pay;

/**
 * A WeChat pay order as the app server hands it over: the fields of the OpenSDK's PayReq.
 */
public class AppWXPayBean {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageStr;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
