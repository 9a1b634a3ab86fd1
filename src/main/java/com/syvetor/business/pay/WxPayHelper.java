/*
 * Starts a WeChat pay request, turns WeChat's response into a status and message pair, and
 * broadcasts that pair as a PayEvent. startWxPay stores the caller's callback in the WxPayManager
 * singleton before sending. That stored callback is what both the immediate failure branches here
 * and the entry activity's response handler read. Any path that delivers a result clears the
 * callback so it fires at most once per payment. parseResp and postPayEvent are the two steps the
 * entry activity runs when WeChat replies.
 */
package com.syvetor.business.pay;

import android.app.Activity;
import android.util.Pair;

import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.pay.wxpay.WxPayCallback;
import com.syvetor.business.pay.wxpay.WxPayManager;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WxPayHelper {
    /**
     * 具体的支付发途径
     */
    public static void startWxPay(Activity activity, AppWXPayBean appWXPayBean, WxPayCallback callback) {
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, appWXPayBean.appId, false);

        int wxSdkVersion = api.getWXAppSupportAPI();
        // Stored before any branch, because both failure branches below read it back through
        // getCallback.
        WxPayManager.getInstance().setCallback(callback);
        // Payment is only attempted when the installed WeChat reports a support level of at least
        // this fixed threshold; otherwise the else branch fails at once and shows a toast.
        if (wxSdkVersion >= 570425345) {
            PayReq request = new PayReq();
            request.appId = appWXPayBean.appId;
            request.partnerId = appWXPayBean.partnerId;
            request.prepayId = appWXPayBean.prepayId;
            request.packageValue = appWXPayBean.packageStr;
            request.nonceStr = appWXPayBean.nonceStr;
            request.timeStamp = appWXPayBean.timestamp;
            request.sign = appWXPayBean.sign;

            // If the request cannot be handed to WeChat, no response will arrive later. FAIL is
            // therefore reported right away and the callback cleared, so a stray response cannot
            // report a second result.
            if (!api.sendReq(request)) {
                WxPayManager.getInstance().getCallback().onPayResult(Pair.create(PayEvent.PayStatus.FAIL, StringDecoder.decode(new byte[]{}, new byte[]{})));
                WxPayManager.getInstance().setCallback(null);
            }
        } else {
            WxPayManager.getInstance().getCallback().onPayResult(Pair.create(PayEvent.PayStatus.FAIL, StringDecoder.decode(new byte[]{}, new byte[]{})));
            WxPayManager.getInstance().setCallback(null);
            ToastUtils2.show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Starts from ERROR with a default message and only overrides it for pay-type responses. For
     * example, errCode 0 gives SUCCESS, -2 gives CANCEL, -1 keeps ERROR, and any other code such
     * as -5 gives FAIL. Any non-pay response type also yields FAIL, with the default message.
     */
    public static Pair<Integer, String> parseResp(BaseResp resp) {
        int status = PayEvent.PayStatus.ERROR;
        String message = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0:
                    status = PayEvent.PayStatus.SUCCESS;
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case -1:
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case -2:
                    status = PayEvent.PayStatus.CANCEL;
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                default:
                    status = PayEvent.PayStatus.FAIL;
                    // WeChat's own error text is preferred for unknown codes; a null or empty
                    // errStr falls back to the decoded message.
                    if (resp.errStr != null && !"".equals(resp.errStr)) {
                        message = resp.errStr;
                    } else {
                        message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    break;
            }
        } else {
            status = PayEvent.PayStatus.FAIL;
        }
        return Pair.create(status, message);
    }

    /**
     * Only code and message are set; extra is left null for subscribers.
     */
    public static void postPayEvent(int code, String msg) {
        PayEvent event = new PayEvent();
        event.code = code;
        event.message = msg;
        EventBus.getDefault().post(event);
    }
}
