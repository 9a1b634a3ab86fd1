/*
 * Checks two page features on the web screen, each on a page freshly opened before the test. A
 * pull-down gesture reloads the web view only after the page has enabled pull to refresh, and the
 * refresh ends once progress reaches 100. The page's file chooser starts a content picker for a
 * result and hands the picked file, or null on cancel, to the page's callback.
 */
package com.syvetor.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.business.web.BaseWebInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

/** Pull to refresh and the page's file input answered with the chosen file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RefreshFileCacheTest extends WebTestSupport.PageTest {

    private CommonWebViewActivity activity;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        // The intent carries no extras, so the page opens with its defaults.
        activity = openPage(new Intent()).get();
        webView = WebTestSupport.webView(activity);
    }

    /** The user drags the page down by 300 px and lets go. */
    private static void pullDown(CommonPullToRefreshWebView refresh) {
        long t = SystemClock.uptimeMillis();
        // A press at y 100, twelve moves from 150 to 700 in 50 px steps timed t+y ms, then a
        // release at 700 after 800 ms: a 600 px drag in all.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    @Test
    public void userPullsThePageDownToReloadItOnceThePageAllowsIt() {
        CommonPullToRefreshWebView refresh = activity.findViewById(R.id.share_order_webView);
        int reloads = shadowOf(webView).getReloadInvocations();
        pullDown(refresh);
        // Before the page enables it, the pull must not reload.
        assertEquals(reloads, shadowOf(webView).getReloadInvocations());

        WebTestSupport.callApp(webView, "enablePullToRefresh", "{\"" + BaseWebInterface.KEY_ENABLE + "\":true}");
        pullDown(refresh);
        assertEquals(RefreshState.Refreshing, refresh.getState());
        // Once enabled, the same pull enters Refreshing and reloads the web view exactly once.
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());

        // Full progress, once the looper idles, ends the refresh.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        WebTestSupport.idle();
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void fileInputGetsTheFileTheUserChose() {
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        ValueCallback<Uri[]> callback = chosen::set;
        // With null chooser params the chooser still starts a GET_CONTENT picker for a result.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);

        ShadowActivity screen = shadowOf(activity);
        Intent picker = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri file = Uri.parse("content://media/external/images/1");
        // A RESULT_OK carrying the file's URI must reach the page as a one-element array.
        screen.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen.get());

        // Seeds a non-null value so that the null check below proves the cancelled chooser called
        // back with null, rather than never calling back.
        chosen.set(new Uri[0]);
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        // The earlier picker was taken off the queue, so this is the new chooser's picker.
        picker = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull("a cancelled choice answers no file", chosen.get());
    }
}
