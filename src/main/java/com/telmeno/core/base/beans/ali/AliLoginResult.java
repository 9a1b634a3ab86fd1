package com.telmeno.core.base.beans.ali;

/**
 * A granted Alipay authorisation: its auth code and the user's Alipay id.
 */
public class AliLoginResult {

    private final String authCode;
    private final String userId;

    public AliLoginResult(String authCode, String userId) {
        this.authCode = authCode;
        this.userId = userId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }
}
