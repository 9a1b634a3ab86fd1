/*
 * Loads pictures and Lottie animations from URLs into views. Static images go through Glide, where
 * the URL's lower-cased suffix is compared with suffix constants decoded at class load to choose
 * caching and error handling. Animations go to LottieAnimationView or LottieCompositionFactory and
 * loop without end. The callback variant turns Lottie composition and failure events, or Glide's
 * listener results for a fallback image, into LoadCallback onSuccess or onFailure. Several entry
 * points return silently on an empty URL or a null view.
 */
package com.syvetor.business.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.syvetor.vipgift.StringDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

import unnamed.MainThreadPoster;

public class ImageLoader {
    /**
     * URLs ending with this suffix get DiskCacheStrategy.DATA, which keeps the fetched source data
     * in the disk cache instead of Glide's default strategy.
     */
    private static final String dataCachedSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * In loadAnimationOrImage this suffix and the next one lead to identical Lottie handling.
     */
    private static final String animationSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String otherAnimationSuffix = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Passing 0 for both sizes means no override, so Glide sizes the picture to the view.
     */
    public static void loadImage(Context context, ImageView image_bg, String picUrl) {
        loadImageResized(context, image_bg, picUrl, 0, 0);
    }

    /**
     * The override applies only when both w and h are positive; for example w=200, h=0 loads at
     * the view's own size.
     */
    public static void loadImageResized(Context context, ImageView image, String picUrl, int w, int h) {
        if (!TextUtils.isEmpty(picUrl) && image != null) {
            // Only the URL is lower-cased, so the suffix constant must itself be lower case to
            // match.
            if (picUrl.toLowerCase().endsWith(dataCachedSuffix)) {
                RequestOptions requestOptions;
                requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                if(w > 0 && h > 0){
                    requestOptions = requestOptions.override(w, h);
                }
                Glide.with(context).load(picUrl).apply(requestOptions).into(image);
            } else {
                RequestOptions requestOptions;
                requestOptions = new RequestOptions();
                if(w > 0 && h > 0){
                    requestOptions = requestOptions.override(w, h);
                }
                Glide.with(context).load(picUrl).apply(requestOptions).into(image);
            }
        }
    }

    /**
     * The error and fallback drawables are attached only in the else branch, so URLs with the
     * cached-data suffix get neither, and an empty URL returns before Glide, so the fallback never
     * shows for it.
     */
    public static void loadImageWithFallback(Context context, ImageView imageView, String picUrl, int fallbackResId) {
        if (!TextUtils.isEmpty(picUrl) && imageView != null) {
            if (picUrl.toLowerCase().endsWith(dataCachedSuffix)) {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(context).load(picUrl).apply(requestOptions).into(imageView);
            } else {
                RequestOptions requestOptions = new RequestOptions()
                        .error(fallbackResId)
                        .fallback(fallbackResId);

                Glide.with(context).load(picUrl).apply(requestOptions).into(imageView);
            }
        }
    }

    /**
     * LottieAnimationView extends ImageView, so a URL with neither animation suffix loads as a
     * plain picture into the same view.
     */
    public static void loadAnimationOrImage(Context context, LottieAnimationView imageView, String picUrl) {
        if (!TextUtils.isEmpty(picUrl) && imageView != null) {
            if (picUrl.toLowerCase().endsWith(animationSuffix)) {
                imageView.setAnimationFromUrl(picUrl);
                // INFINITE keeps the animation looping until the view stops it.
                imageView.setRepeatCount(ValueAnimator.INFINITE);
                imageView.playAnimation();
            } else if (picUrl.toLowerCase().endsWith(otherAnimationSuffix)) {
                imageView.setAnimationFromUrl(picUrl);
                imageView.setRepeatCount(ValueAnimator.INFINITE);
                imageView.playAnimation();
            } else {
                loadImage(context, imageView, picUrl);
            }
        }
    }

    public static void loadLottieAnimation(LottieAnimationView animationView, String jsonUrl) {
        // No listeners are attached, so load results are not reported.
        playLottieAnimation(animationView, jsonUrl, null, null);
    }

    public static void loadLottieWithFallback(LottieAnimationView animationView, String lottieUrl, String fallbackImageUrl) {
        // A null callback means success and failure are not reported.
        loadLottieWithCallback(animationView, lottieUrl, fallbackImageUrl, null);
    }

    /**
     * fallbackImageUrl is used only when lottieUrl is empty; a Lottie URL that later fails to load
     * reports onFailure but never shows the fallback image.
     */
    public static void loadLottieWithCallback(LottieAnimationView animationView,
                                              String lottieUrl,
                                              String fallbackImageUrl,
                                              LoadCallback callback) {
        if (!TextUtils.isEmpty(lottieUrl)) {
            // The lambdas adapt LoadCallback to Lottie's listener types; each checks for a null
            // callback before calling it.
            playLottieAnimation(animationView, lottieUrl,
                    composition -> onLottieComposition(callback, composition),
                    throwable -> onLottieError(callback, throwable));
        } else {
            // Priority.IMMEDIATE asks Glide to run this request ahead of lower-priority loads.
            RequestBuilder requestBuilder = Glide
                    .with(animationView.getContext())
                    .load(fallbackImageUrl)
                    .priority(Priority.IMMEDIATE);
            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                                Target<Drawable> target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    // Returning false lets Glide go on with its normal failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                Target<Drawable> target, DataSource dataSource,
                                boolean isFirstResource) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    // Returning false lets Glide still set the drawable into the view after the
                    // callback runs.
                    return false;
                }
            }).into(animationView);
        }
    }

    /**
     * The composition is not used; only success is signalled.
     */
    private static void onLottieComposition(LoadCallback callback, LottieComposition composition) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private static void onLottieError(LoadCallback callback, Throwable throwable) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * setFailureListener replaces any earlier failure listener on the view, while the composition
     * listener is added to a set, so repeated calls on one view accumulate composition listeners.
     */
    public static void playLottieAnimation(LottieAnimationView animationView,
                                           String jsonUrl,
                                           LottieOnCompositionLoadedListener compositionListener,
                                           LottieListener<Throwable> failureListener) {
        if (!TextUtils.isEmpty(jsonUrl) && animationView != null) {
            animationView.setAnimationFromUrl(jsonUrl);
            if (failureListener != null) {
                animationView.setFailureListener(failureListener);
            }
            if (compositionListener != null) {
                animationView.addLottieOnCompositionLoadedListener(compositionListener);
            }
            animationView.setRepeatCount(ValueAnimator.INFINITE);
            animationView.playAnimation();
        }
    }

    /**
     * The returned task is discarded; the call only starts the fetch so that
     * LottieCompositionFactory's URL-keyed cache can serve later loads of the same URL.
     */
    public static void preloadLottie(String url) {
        LottieCompositionFactory.fromUrl(AppUtils2.getApplication(), url);
    }

    public static void playCachedLottie(LottieAnimationView imageView, String picUrl) {
        try {
            // fromUrlSync blocks the calling thread until the download and parse finish; any
            // exception here is printed and swallowed, so callers get no failure signal.
            imageView.setComposition(LottieCompositionFactory.fromUrlSync(AppUtils2.getApplication(), picUrl).getValue());
            imageView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The connection is opened inside a Runnable handed to MainThreadPoster, so the work runs when
     * that poster runs it, not during this call.
     */
    private static void loadLottieFromUrl(LottieAnimationView imageView, String jsonUrl) {
        MainThreadPoster.postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection http = (HttpURLConnection) (new URL(jsonUrl)).openConnection();
                    http.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    http.connect();

                    // Only a 200 response with no error stream goes on; any other response does
                    // nothing.
                    if (http.getErrorStream() == null && http.getResponseCode() == 200) {
                        String contentType = http.getContentType();
                        // The content type decides the path: one type is read as a zip archive
                        // from this connection, the other is handed back to Lottie by URL.
                        if (contentType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            InputStream is = http.getInputStream();
                            ZipInputStream zipIs = new ZipInputStream(is);
                            // A null cache key makes Lottie skip caching, so each call parses the
                            // archive again.
                            LottieCompositionFactory.fromZipStream(zipIs, (String) null).addListener(new LottieListener<LottieComposition>() {
                                @Override
                                public void onResult(LottieComposition result) {
                                    imageView.setComposition(result);
                                    imageView.setRepeatCount(ValueAnimator.INFINITE);
                                    imageView.playAnimation();

                                    // The streams and connection are closed only inside onResult,
                                    // after a composition has been delivered.
                                    try {
                                        zipIs.close();
                                        is.close();
                                        http.disconnect();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } else if (contentType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // This connection was used only to inspect the content type; Lottie
                            // fetches the URL again on its own.
                            imageView.setAnimationFromUrl(jsonUrl);
                            imageView.setRepeatCount(ValueAnimator.INFINITE);
                            imageView.playAnimation();
                            http.disconnect();
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
