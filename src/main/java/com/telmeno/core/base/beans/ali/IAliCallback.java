package com.telmeno.core.base.beans.ali;

/**
 * What a caller of the core's Alipay authorisation hears.
 */
public interface IAliCallback {

    void onLoginSuccessful(AliLoginResult result);

    void onLoginFailure(String message);
}
