package com.syvetor.business.net.webviewcache;

import android.content.Context;

import java.io.File;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/**
 * The app's settings of the web resource cache, built onto the CacheWebView interceptor that {@link WebResourceCache}
 * serves the web pages' resources from.
 */
public class MyWebViewCacheInterceptor {

    private MyWebViewCacheInterceptor() {
    }

    public static class Builder {
        private final WebViewCacheInterceptor.Builder builder;

        public Builder(Context context) {
            builder = new WebViewCacheInterceptor.Builder(context);
        }

        public Builder setCacheDir(File dir) {
            builder.setCachePath(dir);
            return this;
        }

        /** The cache keeps one directory, the one of {@link #setCacheDir}; the extra directory is not used. */
        public Builder setExtraCacheDir(File dir) {
            return this;
        }

        public Builder setCacheSize(long bytes) {
            builder.setCacheSize(bytes);
            return this;
        }

        public Builder setConnectTimeout(long seconds) {
            builder.setConnectTimeoutSecond(seconds);
            return this;
        }

        public Builder setReadTimeout(long seconds) {
            builder.setReadTimeoutSecond(seconds);
            return this;
        }

        public Builder setCacheType(CacheType type) {
            builder.setCacheType(type);
            return this;
        }

        public Builder setExtensionConfig(CacheExtensionConfig config) {
            builder.setCacheExtensionConfig(config);
            return this;
        }

        public Builder setDebug(boolean debug) {
            builder.setDebug(debug);
            return this;
        }

        WebViewCacheInterceptor build() {
            return builder.build();
        }
    }
}
