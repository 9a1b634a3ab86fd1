/*
 * Receives WeChat's callback intents and completes a pending payment. Each intent, from onCreate
 * or onNewIntent, is passed to the WeChat API, which calls back onReq or onResp. When
 * WxPayHelper.startWxPay has left a callback in WxPayManager, onResp parses the response, notifies
 * the callback, toasts and posts the event, then clears the callback and closes.
 */
package com.syvetor.business.pay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.pay.WxPayHelper;
import com.syvetor.business.utils.AppUtils2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.ConfigKeys;

public abstract class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, ConfigKeys.weixinAppId);
        // Dispatches the launching intent; WeChat then calls onResp on this activity.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A stored callback means a payment started by startWxPay is still waiting. Clearing it
        // after delivery keeps a repeated response from reporting twice.
        if(WxPayManager.getInstance().getCallback() != null) {
            Pair<Integer, String> result = WxPayHelper.parseResp(baseResp);
            WxPayManager.getInstance().getCallback().onPayResult(result);
            // The application context is used, so the toast can outlive this activity, which
            // finishes right after.
            ToastUtils2.show(AppUtils2.getApplication(), result.second);
            WxPayHelper.postPayEvent(result.first, result.second);
            WxPayManager.getInstance().setCallback(null);
            finish();
        } else {
            // With no pending payment only pay responses show WeChat's error text, and the
            // activity is not finished on this path.
            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                ToastUtils2.show(this, baseResp.errStr);
            }
        }
    }
}
