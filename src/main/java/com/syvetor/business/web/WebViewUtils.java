/*
 * Helpers for configuring, tracking and tearing down the app's WebViews. setupWebView applies a
 * fixed set of WebSettings, adds the view to a static registry of weak references and hooks up
 * analytics. setBlockImageForAll then reaches every registered view that is still alive. The
 * remaining static methods handle URLs that should leave the WebView, POST a wrapped JSON body,
 * run script and destroy a view. All access to the shared registry holds the WebViewUtils class
 * lock.
 */
package com.syvetor.business.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syvetor.business.utils.AnalyticsHelper;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.DeviceUtils;

import wendu.dsbridge.DWebView;

public class WebViewUtils {

    /**
     * Weak references let registered views be garbage collected; cleared entries are pruned
     * lazily. The list is created on first registration and stays null until then.
     */
    private static ArrayList<WeakReference<DWebView>> webViews;

    /**
     * Returns early on a null view or null settings, so a view whose settings are null is never
     * registered. The context must be non-null because it is used to create the database
     * directory.
     */
    public static void setupWebView(Context context, DWebView webView, boolean debug) {
        if (webView == null)
            return;
        // setWebContentsDebuggingEnabled is static, so this switch affects every WebView in the
        // process, not just this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            DWebView.setWebContentsDebuggingEnabled(debug);
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings iwebSettings = webView.getSettings();
        if (iwebSettings == null)
            return;
        iwebSettings.setJavaScriptEnabled(true);
        iwebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        iwebSettings.setAppCacheEnabled(true);
        iwebSettings.setDomStorageEnabled(true);
        iwebSettings.setUseWideViewPort(true);
        iwebSettings.setLoadWithOverviewMode(true);
        
        iwebSettings.setSupportZoom(true);
        iwebSettings.setBuiltInZoomControls(true);
        iwebSettings.setDisplayZoomControls(false);
        iwebSettings.setAllowFileAccess(true);
        iwebSettings.setAllowContentAccess(true);
        // File access stays on, but pages loaded from file URLs may not read other files or
        // content from other origins.
        iwebSettings.setAllowFileAccessFromFileURLs(false);
        iwebSettings.setAllowUniversalAccessFromFileURLs(false);
        iwebSettings.setLoadsImagesAutomatically(true);
        iwebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        iwebSettings.setSupportMultipleWindows(false);
        iwebSettings.setDatabaseEnabled(true);
        // getDir creates the private directory if it does not exist, so the database path is
        // always valid.
        iwebSettings.setDatabasePath(context.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getPath());
        iwebSettings.setGeolocationEnabled(true);
        // Registration lets a later setBlockImageForAll call reach this view.
        registerWebView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure subresources load on a secure page rather than
            // blocking all of them.
            iwebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        removeJsInterfaces(webView);
        AnalyticsHelper.enableWebTracking(webView);
        DeviceUtils.setCachedChannel(iwebSettings.getUserAgentString());
        iwebSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    public static void registerWebView(DWebView webView) {
        if (webView == null)
            return;
        synchronized (WebViewUtils.class) {
            if (webViews == null)
                webViews = new ArrayList<>();
            // Dead entries are collected and removed after the loop, because removing from the
            // ArrayList while iterating it would throw ConcurrentModificationException.
            ArrayList<WeakReference<DWebView>> emptyWebViews = new ArrayList<>();
            for (WeakReference<DWebView> wrv : webViews) {
                if(wrv == null) {
                    emptyWebViews.add(wrv);
                    continue;
                }
                if (wrv.get() == null) {
                    emptyWebViews.add(wrv);
                    continue;
                }
                // Matches by identity. An already registered view returns here before pruning, so
                // the list is left unchanged. Example: list [A, cleared, B]; registering C leaves
                // [A, B, C], and registering A then changes nothing.
                if (wrv.get() == webView)
                    return;
            }
            webViews.removeAll(emptyWebViews);
            webViews.add(new WeakReference<>(webView));
        }
    }

    /**
     * True stops network images from loading in every live registered view; false lifts the block.
     * It does nothing if no view was ever registered, and dead references found along the way are
     * removed.
     */
    public static void setBlockImageForAll(boolean block) {
        synchronized (WebViewUtils.class) {
            if (webViews == null)
                return;
            ArrayList<WeakReference<DWebView>> emptyWebViews = new ArrayList<>();
            for (WeakReference<DWebView> wrv : webViews) {
                if (wrv == null) {
                    emptyWebViews.add(wrv);
                    continue;
                }
                DWebView webView = wrv.get();
                if (webView == null) {
                    emptyWebViews.add(wrv);
                    continue;
                }
                WebSettings webSettings = webView.getSettings();
                if (webSettings != null)
                    webSettings.setBlockNetworkImage(block);
            }
            webViews.removeAll(emptyWebViews);
        }
    }

    public static void removeJsInterfaces(WebView webView) {
        if (webView == null)
            return;
        // Only below API 17 are these three interface names removed; on newer versions the method
        // does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns false for URLs with either of the first two prefixes. Every other URL returns true:
     * ignored URLs are dropped, and the rest go to an Intent. The url must be non-null here,
     * because startsWith runs before isIgnoredUrl's null check.
     */
    public static boolean handleExternalUrl(Context context, String url) {
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        }
        if (isIgnoredUrl(url)) {
            return true;
        }
        // A failure to start the activity, such as no matching handler, is swallowed and the
        // method still returns true.
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * True for null or for any of four prefixes; such URLs are consumed without starting an
     * activity.
     */
    private static boolean isIgnoredUrl(String url) {
        if (url == null)
            return true;
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})))
            return true;
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})))
            return true;
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})))
            return true;
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})))
            return true;
        return false;
    }

    /**
     * Wraps jsonObject under one key next to two keys set to 0, then POSTs the result. If a put
     * throws, the partly built object is still sent. The same url and body are reported to
     * SensorsDataAutoTrackHelper after the post.
     */
    public static void postJsonToUrl(final WebView webView, final String url, final JSONObject jsonObject) {
        JSONObject uploadJson = new JSONObject();
        try {
            uploadJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            uploadJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            uploadJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An explicit UTF-8 keeps the body bytes independent of the platform's default charset.
        byte[] bytes = uploadJson.toString().getBytes(StandardCharsets.UTF_8);
        webView.postUrl(url, bytes);
        SensorsDataAutoTrackHelper.postUrl2(webView, url, bytes);
    }

    /**
     * Detaches the view first, then removes its children, then destroys it. The view's registry
     * entry is not removed here; it is pruned once the reference clears.
     */
    public static void destroyWebView(WebView webView) {
        if (null != webView) {
            // Make sure you remove the WebView from its parent view before doing anything.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // The cast assumes the parent is a ViewGroup.
                ViewGroup parent = (ViewGroup)webView.getParent();
                if (null != parent) {
                    parent.removeView(webView);
                }
            }

            webView.removeAllViews();

            webView.destroy();
        }
    }

    public static void executeJavascript(BaseWebView webView, String jsCode) {
        try {
            // Null or whitespace-only code is skipped. Exceptions from evaluation are printed and
            // not rethrown.
            if (webView == null || jsCode == null || TextUtils.isEmpty(jsCode.trim())) {
                return;
            } else {
                webView.evaluateJavascript(jsCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSpecialUrl(String url) {
        // Matches either substring anywhere in the URL, not only as a prefix; null gives false.
        return url != null && (url.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.contains(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
}
