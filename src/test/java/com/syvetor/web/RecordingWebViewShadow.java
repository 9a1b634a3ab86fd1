package com.syvetor.web;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * The host's web view, which fetches nothing, also keeps what a page load posted and how many loads there were.
 */
@Implements(WebView.class)
public class RecordingWebViewShadow extends ShadowWebView {

    String lastPostedUrl;
    byte[] lastPostData;
    int loads;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        lastPostedUrl = url;
        lastPostData = postData;
        loads++;
    }

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        loads++;
    }
}
