package com.syvetor.business.pay.wxpay;

import android.util.Pair;

/**
 * Receives the result of a WeChat payment: a PayEvent.PayStatus code and its message.
 */
public interface WxPayCallback {

    void onPayResult(Pair<Integer, String> result);
}
