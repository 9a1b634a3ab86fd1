/*
 * Opens the web screen the way the game does, by handing a route URI with query parameters to the
 * Cocos bridge, then builds the started activity from the recorded intent. The tests check the
 * title from the route, a GET with an extra header or a POST carrying the route's data, the
 * loading and error views, and a retry after a load error or after 30 s without a finish. They
 * also cover the full-page style, which hides the title bar, and a release build replacing a web
 * view whose renderer the system killed with a new one that loads the page again.
 */
package com.syvetor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvetor.business.cocos.bridge_interface.ICocosBridgeHandle;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.web.CommonWebViewStyle1Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

import unnamed.DebugConfig;

/** The game opens a web page by its route; the page loads, or fails and offers a retry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = RecordingWebViewShadow.class)
public class OpenWebPageTest extends WebTestSupport.PageTest {


    /** The game's launch call: a route URI under the key the bridge reads. */
    private CommonWebViewActivity openFromGame(String query) throws Exception {
        // The route URI carries the page's settings as query parameters, which callers pass
        // already encoded.
        JSONObject launch = new JSONObject();
        launch.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "vipgift://app/web/CommonWebViewActivity?" + query);
        // The bridge starts the activity on the application, where Robolectric only records the
        // intent; the asserts check it names CommonWebViewActivity before the activity is built
        // from it.
        ICocosBridgeHandle.sLaunch(launch, null);
        Intent started = shadowOf(WebTestSupport.app()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CommonWebViewActivity.class, started).setup().get();
    }

    private static RecordingWebViewShadow web(QuanWebView page) {
        return Shadow.extract(page.getWebView());
    }

    @Test
    public void gameOpensPageByRouteWithItsTitleAndTheCommonParamsHeader() throws Exception {
        // Uri.encode escapes the page URL's ":", "/", "?" and "&", so the URL stays a single query
        // value beside title.
        CommonWebViewActivity activity = openFromGame("url=" + Uri.encode(pageUrl) + "&title=Gifts");
        QuanWebView page = activity.findViewById(R.id.web_quan_webview);

        assertEquals("Gifts", ((TextView) activity.findViewById(R.id.business_title_bar_title)).getText().toString());
        assertEquals(pageUrl, web(page).getLastLoadedUrl());
        // Only that some extra header was sent is checked, not its content.
        assertFalse(web(page).getLastAdditionalHttpHeaders().isEmpty());
        // The loading view stays up until the load finishes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.page_loading).getVisibility());

        WebTestSupport.finishLoading(page.getWebView(), pageUrl);
        assertEquals(View.VISIBLE, page.getWebView().getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.page_loading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_view).getVisibility());
    }

    @Test
    public void routeAskingForPostSendsTheDataWithTheCommonParams() throws Exception {
        // usePost=true with data makes the page be posted rather than loaded, and the posted body
        // must still hold the route's "gift" of 7.
        CommonWebViewActivity activity = openFromGame("url=" + Uri.encode(pageUrl) + "&usePost=true&data="
                + Uri.encode("{\"gift\":7}"));
        QuanWebView page = activity.findViewById(R.id.web_quan_webview);

        assertEquals(pageUrl, web(page).lastPostedUrl);
        String body = new String(web(page).lastPostData, "UTF-8");
        assertTrue(body, body.contains("\"gift\":7"));
    }

    @Test
    public void pageLoadErrorShowsErrorViewAndRetryLoadsAgain() throws Exception {
        CommonWebViewActivity activity = openFromGame("url=" + Uri.encode(pageUrl));
        QuanWebView page = activity.findViewById(R.id.web_quan_webview);
        int loads = web(page).loads;

        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the error is reported before the page finishes,
        // and the finished page must not hide the error view again.
        shadowOf(page.getWebView()).getWebViewClient().onReceivedError(page.getWebView(), -2, "host lookup", pageUrl);
        WebTestSupport.finishLoading(page.getWebView(), pageUrl);
        View errorView = activity.findViewById(R.id.no_data_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        // Here the web view goes GONE, unlike the INVISIBLE of the dialog screen.
        assertEquals(View.GONE, page.getWebView().getVisibility());

        errorView.findViewById(R.id.business_error_retry).performClick();
        assertEquals(View.GONE, errorView.getVisibility());
        // Retry loads once more, and finishing that load brings the web view back.
        assertEquals(loads + 1, web(page).loads);
        WebTestSupport.finishLoading(page.getWebView(), pageUrl);
        assertEquals(View.VISIBLE, page.getWebView().getVisibility());
    }

    @Test
    public void fullPageStyleShowsThePageWithoutTitleBar() {
        // Built directly from url and title extras, with no route; the variable's type shows the
        // style-1 screen is a CommonWebViewActivity.
        Intent intent = new Intent(WebTestSupport.app(), CommonWebViewStyle1Activity.class).putExtra("url", pageUrl)
                .putExtra("title", "Gifts");
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewStyle1Activity.class, intent)
                .setup().get();
        QuanWebView page = activity.findViewById(R.id.web_quan_webview);

        assertEquals(View.GONE, activity.findViewById(R.id.business_title_bar).getVisibility());
        assertEquals(pageUrl, web(page).getLastLoadedUrl());
    }

    @Test
    public void pageThatNeverLoadsShowsErrorViewAfterThirtySeconds() throws Exception {
        CommonWebViewActivity activity = openFromGame("url=" + Uri.encode(pageUrl));
        View errorView = activity.findViewById(R.id.no_data_view);

        // 29 s of looper time shows no error and one more second does, so the timeout is 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(View.GONE, errorView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, errorView.getVisibility());
    }

    @Test
    public void killedRendererInAReleaseBuildGetsANewWebViewThatLoadsThePageAgain() throws Exception {
        // Takes the release-build path before the page opens.
        DebugConfig.setDebug(false);
        CommonWebViewActivity activity = openFromGame("url=" + Uri.encode(pageUrl));
        QuanWebView page = activity.findViewById(R.id.web_quan_webview);
        WebView killed = page.getWebView();

        // didCrash false is how the system reports a renderer it killed rather than one that
        // crashed.
        RenderProcessGoneDetail notCrashed = new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return false;
            }

            @Override
            public int rendererPriorityAtExit() {
                return WebView.RENDERER_PRIORITY_WAIVED;
            }
        };
        // Returning true tells the system the app dealt with the loss; returning false would let
        // the app process be killed.
        assertTrue(shadowOf(killed).getWebViewClient().onRenderProcessGone(killed, notCrashed));
        assertNotSame(killed, page.getWebView());
        // web(page) extracts the shadow of the page's current web view, so this checks that the
        // replacement loaded the page again.
        assertEquals(pageUrl, web(page).getLastLoadedUrl());
    }
}
