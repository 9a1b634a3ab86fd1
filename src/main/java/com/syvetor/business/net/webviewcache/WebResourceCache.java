package com.syvetor.business.net.webviewcache;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;

/**
 * The web pages' resource cache: the app sets it up once at start ({@link #init}); the web views' clients ask it for
 * each resource, and it answers from its disk cache or null (the web view then loads the resource itself).
 */
public class WebResourceCache {

    private static final WebResourceCache INSTANCE = new WebResourceCache();

    private volatile WebViewCacheInterceptor interceptor;

    private WebResourceCache() {
    }

    public static WebResourceCache getInstance() {
        return INSTANCE;
    }

    public void init(MyWebViewCacheInterceptor.Builder builder) {
        interceptor = builder.build();
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        WebViewCacheInterceptor current = interceptor;
        return current == null ? null : current.interceptRequest(request);
    }

    public WebResourceResponse interceptUrl(String url) {
        WebViewCacheInterceptor current = interceptor;
        return current == null ? null : current.interceptRequest(url);
    }
}
