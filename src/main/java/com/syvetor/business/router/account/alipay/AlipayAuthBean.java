package com.syvetor.business.router.account.alipay;

/**
 * What an Alipay authorisation gives the app: the auth code and the Alipay user id, as the server's bind call takes them.
 */
public class AlipayAuthBean {

    /** The auth code Alipay handed out; the server exchanges it for the user's open id. */
    public String aliOpenId;
    public String aliUserId;

    public AlipayAuthBean(String aliOpenId, String aliUserId) {
        this.aliOpenId = aliOpenId;
        this.aliUserId = aliUserId;
    }
}
