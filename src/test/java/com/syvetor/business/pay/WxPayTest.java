/*
 * Drives WXPayEntryActivity with answers built the way WeChat sends them and checks where each
 * answer goes: the callback pending in the WxPayManager singleton, a PayEvent on the default
 * EventBus, and a toast. results records each callback call and events records each PayEvent.
 * After a paid answer or a failed start the callback is null again. tearDown clears it too, so
 * each test sets its own callback before the screen is built.
 */
package com.syvetor.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import com.syvetor.business.pay.wxpay.WxPayManager;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torvozo.cytc.ttzhy.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat pay. An order goes to WeChat through the OpenSDK; WeChat's answer reaches the app's pay entry screen
 * ({@code <app id>.wxapi.WXPayEntryActivity}), which hands it to the pending callback, shows a toast and posts a
 * PayEvent. This host has no WeChat: the OpenSDK itself answers that, and the order ends as a failed payment.
 */
@RunWith(RobolectricTestRunner.class)
public class WxPayTest {

    private final List<Pair<Integer, String>> results = new ArrayList<>();
    private final List<PayEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        WxPayManager.getInstance().setCallback(null);
    }

    @Subscribe
    public void onPayEvent(PayEvent event) {
        events.add(event);
    }

    @Test
    public void aPaidAnswerFromWeChatReachesTheCallbackAndThePayEvent() {
        // The callback must be pending before the screen is built, because setup creates the
        // screen and the answer is handled then.
        WxPayManager.getInstance().setCallback(results::add);

        Activity screen = Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer(0)).setup().get();
        // Runs any work queued on the main looper before the toast, finish and callback checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(PayEvent.PayStatus.SUCCESS, (int) results.get(0).first);
        assertEquals(1, events.size());
        assertEquals(PayEvent.PayStatus.SUCCESS, events.get(0).code);
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(screen.isFinishing());
        assertNull(WxPayManager.getInstance().getCallback());
    }

    @Test
    public void aCancelledPaymentIsReportedAsCancel() {
        WxPayManager.getInstance().setCallback(results::add);

        // errCode -2 ends as CANCEL. The callback and the event are already recorded when setup
        // returns, without idling the looper.
        Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer(-2)).setup();

        assertEquals(PayEvent.PayStatus.CANCEL, (int) results.get(0).first);
        assertEquals(PayEvent.PayStatus.CANCEL, events.get(0).code);
    }

    @Test
    public void anAnswerWithNoPaymentUnderWayOnlyShowsWeChatsMessage() {
        // No callback is pending here, so the screen only toasts the answer's errStr. No PayEvent
        // is posted and the screen stays open.
        Activity screen = Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer(-1, "signature error"))
                .setup().get();

        assertTrue(events.isEmpty());
        assertEquals("signature error", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPaymentOnADeviceWithoutWeChatFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every field of the app order is filled so it reaches the OpenSDK. With no WeChat on this
        // host it still ends as FAIL.
        AppWXPayBean order = new AppWXPayBean();
        order.appId = "wx0000000000000000";
        order.partnerId = "1900000109";
        order.prepayId = "wx201410272009395522657a690389285100";
        order.packageStr = "Sign=WXPay";
        order.nonceStr = "5K8264ILTKCH16CQ2502SI8ZNMTM67VS";
        order.timestamp = "1412000000";
        order.sign = "C380BEC2BFD727A4B6845133519F3AD6";

        WxPayHelper.startWxPay(activity, order, results::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(PayEvent.PayStatus.FAIL, (int) results.get(0).first);
        // The failure shows exactly one toast, and the pending callback is cleared just as after
        // an answer.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(WxPayManager.getInstance().getCallback());
    }

    /** The intent WeChat starts the pay entry screen with: the answer's bundle, signed as the OpenSDK checks it. */
    private static Intent payAnswer(int errCode) {
        return payAnswer(errCode, null);
    }

    private static Intent payAnswer(int errCode, String errStr) {
        // The answer's fields go into a Bundle through PayResp.toBundle, the form in which the pay
        // entry screen reads them back.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        resp.prepayId = "wx201410272009395522657a690389285100";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);

        String content = "weixin://sendresp";
        int sdkVersion = 638058496;
        String sender = "com.tencent.mm";
        // An explicit intent to the pay entry screen that carries the answer's Bundle plus the
        // message extras the OpenSDK reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", sender);
        // The last extra is computed from the same content, sdkVersion and sender put above, so
        // changing any of those three values changes it too.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, sender));
        return intent;
    }
}
