package com.syvetor.business.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.ConfigKeys;

/**
 * Where WeChat answers the app (the app's {@code wxapi.WXEntryActivity} extends it): the answer to a WeChat login goes
 * to the core, which asked for the login; then the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, ConfigKeys.weixinAppId, false);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // WeChat's error codes: 0 is success, as in WxLoginResult
            AdConfigManager.onWxLoginAuthorizeResult(new WxLoginResult(baseResp.errCode));
        }
        finish();
    }
}
