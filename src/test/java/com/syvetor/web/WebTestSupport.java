package com.syvetor.web;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.net.NetTestSupport;
import com.syvetor.business.view.QuanWebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import wendu.dsbridge.DWebView;

/**
 * What the web page tests share: the app started as its Application starts it, pages written to files, the page's
 * side of the JavaScript bridge, and the page finishing its load.
 */
final class WebTestSupport {

    private WebTestSupport() {
    }

    /** Base of the page tests: the app started, and a page of its own written to a file. */
    public abstract static class PageTest {
        @Rule
        public TemporaryFolder folder = new TemporaryFolder();

        protected String pageUrl;

        @Before
        public void setUpPage() throws Exception {
            startApp();
            pageUrl = writePage(folder.getRoot(), "page.html", "<html><body>Page</body></html>");
        }

        /** Opens the page in the web screen with the intent's extras, and lets it finish loading. */
        protected ActivityController<CommonWebViewActivity> openPage(Intent extras) {
            ActivityController<CommonWebViewActivity> controller = Robolectric.buildActivity(
                    CommonWebViewActivity.class, extras.setClass(app(), CommonWebViewActivity.class)
                            .putExtra("url", pageUrl)).setup();
            finishLoading(webView(controller.get()), pageUrl);
            return controller;
        }
    }

    /** The web view of a screen's QuanWebView. */
    static WebView webView(Activity activity) {
        return ((QuanWebView) activity.findViewById(R.id.web_quan_webview)).getWebView();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Hands the app to the business layer and starts the router, as VipgiftApplication does. */
    static void startApp() throws Exception {
        Application app = app();
        NetTestSupport.handOverApp();
        ARouter.init(app);
        // the router keeps the first test's Application: routes of this test start from this one
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a page and answers its file:// address. */
    static String writePage(File dir, String name, String html) throws IOException {
        File page = new File(dir, name);
        Files.write(page.toPath(), html.getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(page).toString();
    }

    /** The page calls the app: {@code _dsbridge.call(method, {"data": data})}. */
    static String callApp(WebView webView, String method, String dataJson) {
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(webView).getJavascriptInterface(DWebView.BRIDGE_NAME);
        String reply = bridge.call(method, "{\"data\":" + dataJson + "}");
        idle();
        return reply;
    }

    /** The page calls the app with a callback for the asynchronous answer. */
    static String callAppAsync(WebView webView, String method, String dataJson, String callback) {
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(webView).getJavascriptInterface(DWebView.BRIDGE_NAME);
        String reply = bridge.call(method, "{\"data\":" + dataJson + ",\"callback\":\"" + callback + "\"}");
        idle();
        return reply;
    }

    /** The web view finishes loading url as a real one reports it. */
    static void finishLoading(WebView webView, String url) {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            Thread.sleep(20);
        }
    }
}
