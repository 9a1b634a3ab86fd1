package com.telmeno.core.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * What a caller of the core's WeChat authorisation hears.
 */
public interface IWxCallback {

    /** The app server's user after the login. */
    void loginCallback(WxUserLoginResult result);

    /** The authorisation's outcome. */
    void onWxLoginAuthorizeResult(WxLoginResult result);

    /** WeChat's own answer. */
    void onResp(BaseResp resp);
}
