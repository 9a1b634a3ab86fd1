/*
 * Configures Glide for the app. Images are cached on disk in a named folder inside the app's
 * internal cache, with a size cap. URL loads get an OkHttp-based loader. Manifest module parsing
 * is switched off, so this annotated module is the configuration Glide applies.
 */
package com.syvetor.base.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.syvetor.vipgift.StringDecoder;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@GlideModule
public class GlideConfiguration extends AppGlideModule {
    public static final String GLIDE_CACHE_DIR = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * This is 150,000,000 bytes in decimal units (about 143 MiB), not 150 × 1024 × 1024.
     */
    public static final int GLIDE_CACHE_SIZE = 150 * 1000 * 1000; // 150M


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, GLIDE_CACHE_DIR, GLIDE_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Both connect and read timeouts are ten minutes, so a stalled image request can wait that
        // long before it fails.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .build();
        if (registry != null) {
            // append adds this factory after any loaders already registered for GlideUrl to
            // InputStream; it does not remove them.
            registry.append(GlideUrl.class, InputStream.class,
                    new OkHttpUrlLoader.Factory(okHttpClient));
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
