/*
 * Each test gets a fresh page opened through PageTest.openPage, then plays the page's JavaScript
 * with WebTestSupport.callApp, which invokes a named bridge method with a JSON data object. It
 * checks the result through the screen's views, the WebView shadow's reload, load and
 * evaluated-script records, or whether the activity is finishing. The other direction is driven
 * through the ActivityController's pause and resume and through onBackPressed, then read back as
 * the last JavaScript the WebView evaluated. tearDown ends every test's activity through pause,
 * stop and destroy.
 */
package com.syvetor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.syvetor.business.net.NetTestSupport;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.business.web.BaseWebInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import standin.ServerStandIn;
import unnamed.ApkDownloader;

/**
 * The page's JavaScript calls the app through the bridge (close, loading page, pull to refresh, reload,
 * tip status, ad view, download), and the app calls the page on resume, pause and the back key when it asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = RecordingWebViewShadow.class)
public class WebBridgeTest extends WebTestSupport.PageTest {

    /**
     * Recreated in setUp for each test, so tests can drive the activity's lifecycle and tearDown
     * can end it.
     */
    private ActivityController<CommonWebViewActivity> controller;
    private CommonWebViewActivity activity;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        // openPage adds the page's file URL as the url extra, sets up the activity and reports the
        // load finished, so the page is loaded before any bridge call.
        controller = openPage(new Intent());
        activity = controller.get();
        // The inner WebView of the screen's QuanWebView, which is where the bridge interface is
        // registered and the shadows keep their records.
        webView = WebTestSupport.webView(activity);
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy must come in this order, and every test leaves the controller
        // resumed, including the one that pauses and resumes it.
        controller.pause().stop().destroy();
    }

    @Test
    public void pageDrivesItsScreenThroughTheBridge() {
        // showLoadingPage must make the loading view VISIBLE, and hideLoadingPage must make it
        // GONE rather than INVISIBLE.
        View loading = activity.findViewById(R.id.page_loading);
        WebTestSupport.callApp(webView, "showLoadingPage", "{}");
        assertEquals(View.VISIBLE, loading.getVisibility());
        WebTestSupport.callApp(webView, "hideLoadingPage", "{}");
        assertEquals(View.GONE, loading.getVisibility());

        CommonPullToRefreshWebView refresh = activity.findViewById(R.id.share_order_webView);
        // Reloads are checked as a difference from this baseline, not as an absolute count.
        int reloads = shadowOf(webView).getReloadInvocations();
        WebTestSupport.callApp(webView, "pullToRefresh", "{}");
        assertEquals("refresh is off until the page enables it", reloads, shadowOf(webView).getReloadInvocations());
        // Sending KEY_ENABLE true turns pull to refresh on, so the next pullToRefresh adds exactly
        // one reload.
        WebTestSupport.callApp(webView, "enablePullToRefresh", "{\"" + BaseWebInterface.KEY_ENABLE + "\":true}");
        WebTestSupport.callApp(webView, "pullToRefresh", "{}");
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
        WebTestSupport.callApp(webView, "onRefreshComplete", "{}");
        // onRefreshComplete must bring the pull-to-refresh view back to RefreshState.None.
        assertEquals(com.scwang.smartrefresh.layout.constant.RefreshState.None, refresh.getState());

        // The reload bridge method is counted by the loads field of RecordingWebViewShadow, the
        // shadow registered in @Config, not by the reload invocation count used for pull to
        // refresh.
        int loads = ((RecordingWebViewShadow) Shadow.extract(webView)).loads;
        WebTestSupport.callApp(webView, "reload", "{}");
        assertEquals(loads + 1, ((RecordingWebViewShadow) Shadow.extract(webView)).loads);

        WebTestSupport.callApp(webView, "setActionButtons",
                "{\"buttons\":[{\"type\":1,\"src\":\"Rules\",\"javascript\":\"showRules()\"}]}");
        // The red point is looked up inside ll_menu_container only after setActionButtons has
        // placed the page's button.
        View redPoint = activity.findViewById(R.id.ll_menu_container).findViewById(R.id.redpoint);
        // Status 1 makes the red point VISIBLE and status 0 makes it INVISIBLE, not GONE.
        WebTestSupport.callApp(webView, "updateTipStatus", "{\"" + BaseWebInterface.KEY_STATUS + "\":1}");
        assertEquals(View.VISIBLE, redPoint.getVisibility());
        WebTestSupport.callApp(webView, "updateTipStatus", "{\"" + BaseWebInterface.KEY_STATUS + "\":0}");
        assertEquals(View.INVISIBLE, redPoint.getVisibility());

        // Checked before close, so the finishing state that follows comes from the bridge call.
        assertFalse(activity.isFinishing());
        WebTestSupport.callApp(webView, "close", "{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownBridgeMethodAnswersAnError() {
        // An unknown method name does not throw: the synchronous reply is JSON carrying code -1.
        assertTrue(WebTestSupport.callApp(webView, "noSuchMethod", "{}").contains("\"code\":-1"));
    }

    @Test
    public void appCallsThePageOnResumePauseAndBackOnlyWhenItAsked() {
        // Before the page opts in, a pause must not leave JS_ON_PAUSE as the last evaluated
        // script.
        controller.pause();
        assertFalse(BaseWebInterface.JS_ON_PAUSE.equals(shadowOf(webView).getLastEvaluatedJavascript()));
        // Resumed again so that the next pause goes from resumed to paused.
        controller.resume();

        // After enableOnResumeOnPause is sent with true, each pause and each resume evaluates its
        // own script, so the last evaluated script shows which one ran.
        WebTestSupport.callApp(webView, "enableOnResumeOnPause", "{\"" + BaseWebInterface.KEY_ENABLE + "\":true}");
        controller.pause();
        assertEquals(BaseWebInterface.JS_ON_PAUSE, shadowOf(webView).getLastEvaluatedJavascript());
        controller.resume();
        assertEquals(BaseWebInterface.JS_ON_RESUME, shadowOf(webView).getLastEvaluatedJavascript());

        // With back handling enabled, the back key goes to the page as JS_ON_BACK_PRESSED and the
        // activity stays open.
        WebTestSupport.callApp(webView, "enableOnBackPressed", "{\"" + BaseWebInterface.KEY_ENABLE + "\":true}");
        activity.onBackPressed();
        assertEquals(BaseWebInterface.JS_ON_BACK_PRESSED, shadowOf(webView).getLastEvaluatedJavascript());
        assertFalse(activity.isFinishing());

        // Sending false restores the default, so the back key finishes the activity.
        WebTestSupport.callApp(webView, "enableOnBackPressed", "{\"" + BaseWebInterface.KEY_ENABLE + "\":false}");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageAsksForAnAdViewAndHearsItsStatus() throws Exception {
        // loadAdView runs while ServerStandIn is up, and finally stops it even when await fails.
        ServerStandIn server = NetTestSupport.startServer();
        try {
            // The named callback onAdStatus gets the asynchronous answer, which shows up later as
            // a script calling window.onAdStatus(, so the test polls the evaluated script instead
            // of reading the synchronous reply.
            WebTestSupport.callAppAsync(webView, "loadAdView", "{}", "onAdStatus");
            WebTestSupport.await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript())
                    .contains("window.onAdStatus("));
        } finally {
            server.stop();
        }
    }

    @Test
    public void pageDownloadGoesToTheSystemDownloads() throws Exception {
        // Called first so that ApkDownloader has no shared instance when this test starts.
        ApkDownloader.releaseInstance();
        String fileUrl = "http://127.0.0.1:9/files/guide.pdf";
        WebTestSupport.callApp(webView, "download", "{\"" + BaseWebInterface.KEY_URL + "\":\"" + fileUrl + "\",\""
                + BaseWebInterface.KEY_NAME + "\":\"guide\"}");
        // Robolectric's shadow of the system DownloadManager records every enqueued request.
        ShadowDownloadManager downloads = shadowOf((DownloadManager)
                WebTestSupport.app().getSystemService(Context.DOWNLOAD_SERVICE));
        // Polls the main looper until exactly one request is recorded, so a hand-off that
        // completes after the bridge call returns is still seen.
        WebTestSupport.await(() -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = null;
        // The request's id is not known to the test, so ids 0 through 2 are tried in turn and the
        // first request found is used.
        for (long id = 0; request == null && id <= 2; id++) {
            request = downloads.getRequest(id);
        }
        assertNotNull(request);
        ShadowDownloadManager.ShadowRequest shadowRequest = Shadow.extract(request);
        // The enqueued request must point at the page's URL unchanged.
        assertEquals(Uri.parse(fileUrl), shadowRequest.getUri());
    }
}
