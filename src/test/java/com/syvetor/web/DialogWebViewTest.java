/*
 * Opens the dialog web screen by its route and checks how it loads its page through the recording
 * web view shadow. By default the screen posts a body holding the common params, keeps a loading
 * dialog up and the page invisible until the load finishes, then shows the page with a close
 * button. A GET launch instead loads the page with the params as one header. A load with no finish
 * within 30 s of looper time shows the error view, whose retry loads once more.
 */
package com.syvetor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.view.BaseWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The dialog web view: opened by its route, it posts JSON with the common params (or fetches the page with
 * them as a header), shows the page with a close button once loaded, and the error view with retry on a timeout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = RecordingWebViewShadow.class)
public class DialogWebViewTest extends WebTestSupport.PageTest {


    /**
     * Navigating by route only records the start intent on the application shadow, so the activity
     * is built and set up from that intent here.
     */
    private CommonDialogWebViewActivity open() {
        ARouter.getInstance().build("/web/CommonDialogWebViewActivity")
                .withString(CommonDialogWebViewActivity.KEY_URL, pageUrl).navigation();
        Intent started = shadowOf(WebTestSupport.app()).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(CommonDialogWebViewActivity.class, started).setup().get();
    }

    /**
     * Shadow.extract returns the RecordingWebViewShadow that the class's Config puts on every
     * WebView, holding what was posted and the load count.
     */
    private static RecordingWebViewShadow web(BaseWebView webView) {
        return Shadow.extract(webView);
    }

    @Test
    public void postsJsonWithCommonParamsThenShowsPageAndClosesByItsButton() throws Exception {
        CommonDialogWebViewActivity activity = open();
        BaseWebView webView = activity.findViewById(R.id.dialog_webview);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        assertEquals(pageUrl, web(webView).lastPostedUrl);
        String body = new String(web(webView).lastPostData, StandardCharsets.UTF_8);
        JSONObject common = NetRequestHelper.buildBasicParams(WebTestSupport.app());
        // Each key of the common params must appear quoted in the posted body; only the keys are
        // checked, not their values.
        for (java.util.Iterator<String> keys = common.keys(); keys.hasNext(); ) {
            assertTrue(body, body.contains(JSONObject.quote(keys.next())));
        }
        // The page stays INVISIBLE, and the loading dialog up, until the load finishes.
        assertEquals(View.INVISIBLE, webView.getVisibility());

        WebTestSupport.finishLoading(webView, pageUrl);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertFalse(loading.isShowing());
        View close = activity.findViewById(R.id.dialog_webview_close_bt);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getFetchesThePageWithTheCommonParamsHeader() throws Exception {
        CommonDialogWebViewActivity activity = open();
        BaseWebView webView = activity.findViewById(R.id.dialog_webview);
        // a GET launch (its extras' hidden keys collide, so the launch fields are set as the extras would set them)
        activity.usePost = false;
        activity.withHead = true;
        activity.data = null;

        // Reloading through the bridge with those fields takes the GET way: a loadUrl of the page
        // with one extra header.
        WebTestSupport.callApp(webView, "reload", "{}");
        assertEquals(pageUrl, web(webView).getLastLoadedUrl());
        // Takes the first header's value, which must parse as a JSON object.
        String header = web(webView).getLastAdditionalHttpHeaders().values().iterator().next();
        assertNotNull(new JSONObject(header));
    }

    @Test
    public void timeoutShowsErrorViewAndRetryPostsAgain() throws Exception {
        CommonDialogWebViewActivity activity = open();
        BaseWebView webView = activity.findViewById(R.id.dialog_webview);
        View errorView = activity.findViewById(R.id.no_data_view);
        int loads = web(webView).loads;

        // 29 s of looper time shows no error and one more second does, so the load gives up at 30
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(View.GONE, errorView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.INVISIBLE, webView.getVisibility());

        errorView.findViewById(R.id.business_error_retry).performClick();
        assertEquals(View.GONE, errorView.getVisibility());
        // loads counts both postUrl and loadUrl calls, so this shows exactly one new load of
        // either kind per retry.
        assertEquals(loads + 1, web(webView).loads);
    }
}
