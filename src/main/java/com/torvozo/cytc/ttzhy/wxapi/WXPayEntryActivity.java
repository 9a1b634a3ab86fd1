package com.torvozo.cytc.ttzhy.wxapi;

/**
 * The screen WeChat sends its pay answer to: WeChat looks for {@code <app id>.wxapi.WXPayEntryActivity}.
 */
public class WXPayEntryActivity extends com.syvetor.business.pay.wxpay.WXPayEntryActivity {
}
