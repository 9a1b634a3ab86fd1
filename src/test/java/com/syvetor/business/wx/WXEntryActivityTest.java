/*
 * Checks that a WeChat login answer sent through the OpenSDK's own sender reaches the callback the
 * core registered, and that the entry screen then finishes. setUp resets the host, pre-initialises
 * the core with a do-nothing login handler, and registers a callback that stores its result in a
 * shared reference. Each test packs a SendAuth.Resp into a bundle and sends it with MMessageActV2.
 * It then takes the intent Robolectric recorded and creates WXEntryActivity from it, so the answer
 * is handled during creation.
 */
package com.syvetor.business.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torvozo.cytc.ttzhy.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.LoginTestHost;

/**
 * The WeChat callback screen hands WeChat's answer to a login the core asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXEntryActivityTest {

    /**
     * Null until onWxLoginAuthorizeResult runs, so the success test's assertNotNull proves a
     * delivery happened. JUnit makes a new test instance per test, so this reference starts empty
     * each time.
     */
    private final AtomicReference<WxLoginResult> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        LoginTestHost.freshStart();
        AdConfigManager.preInit(LoginTestHost.app(), AdCoreParams.builder().loginHandler(() -> { }).build());
        // Of the three callbacks, only onWxLoginAuthorizeResult records anything; the other two
        // are left empty.
        AdConfigManager.callWxLoginAuthorize(LoginTestHost.app(), new IWxCallback() {
            @Override
            public void loginCallback(WxUserLoginResult wxUserLoginResult) {
            }

            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                result.set(wxLoginResult);
            }

            @Override
            public void onResp(BaseResp baseResp) {
            }
        });
    }

    @Test
    public void loginAnswerReachesTheCoreAndTheScreenCloses() {
        WXEntryActivity screen = answer(BaseResp.ErrCode.ERR_OK);
        assertNotNull(result.get());
        assertEquals(WxLoginResult.SUCCESS, result.get().getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelledLoginReachesTheCoreAsAFailure() {
        answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        // On a cancel, the core passes the OpenSDK's own error code through unchanged as its
        // result code.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, result.get().getResultCode());
    }

    /** WeChat's answer to the login, sent as WeChat sends it (the OpenSDK's own sender), to the app's screen. */
    private static WXEntryActivity answer(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // Only a successful answer carries an authorisation code; the cancel answer leaves it
        // null.
        resp.code = errCode == BaseResp.ErrCode.ERR_OK ? "code-1" : null;
        Bundle bundle = new Bundle();
        // Writes the response's fields into the bundle, which is where the receiving screen reads
        // them back from.
        resp.toBundle(bundle);
        // what marks an intent as WeChat's
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The package and class name address the intent to this app's WXEntryActivity.
        args.targetPkgName = LoginTestHost.app().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(LoginTestHost.app(), args);
        // In Robolectric, send only records the started intent and launches nothing. The test
        // fetches the intent and builds the screen from it itself.
        Intent sent = shadowOf(LoginTestHost.app()).getNextStartedActivity();
        assertNotNull(sent);
        return Robolectric.buildActivity(WXEntryActivity.class, sent).create().get();
    }
}
