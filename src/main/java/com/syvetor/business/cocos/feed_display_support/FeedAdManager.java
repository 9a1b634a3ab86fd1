/*
 * Manages feed ads that a calling layer requests through JSON parameters, with one ad worker per
 * ad id. loadAd creates or reuses a worker and starts loading it. Once the ad loads, its banner
 * frame is placed in the container view, and each lifecycle event is reported through a callback
 * as a JSON string. After that, updatePosition moves or hides the banner, showAd re-applies
 * visibility and resumes it, and the track methods fire tracking calls. The three maps share the
 * ad id as key, and updatePosition acts only after onAdLoaded has marked the id loaded.
 */
package com.syvetor.business.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.base.utils.ScreenUtils2;
import unnamed.AppLogger;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdLogListener;
import unnamed.DensityUtils2;

public class FeedAdManager {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private FeedAdContainerView container;
    private Activity activity;

    /**
     * One worker per ad id; a second loadAd with the same id reuses the entry instead of building
     * a new banner frame.
     */
    private HashMap<String, AdWorker> workers = new HashMap<>();

    //值为true，代表已加载出广告
    private HashMap<String, Boolean> loadedStates = new HashMap<>();

    //值为true，代表需要隐藏
    private HashMap<String, Boolean> hiddenFlags = new HashMap<>();
    /**
     * Set only by destroy; onAdLoaded, onAdFailed, updatePosition and showAd check it and return
     * early.
     */
    private boolean destroyed;
    /**
     * Window offset of the container, read once at construction and never refreshed;
     * updatePosition adds it to every incoming coordinate.
     */
    private final int[] locationInWindow;

    public FeedAdManager(FeedAdContainerView container, Activity activity) {
        this.container = container;
        this.activity = activity;
        locationInWindow = new int[]{0, 0};
        container.getLocationInWindow(locationInWindow);
    }

    /**
     * Starts loading for the ad id in params and returns its worker, or null when params or the
     * activity is null. The width value is converted with dpToPx; 0 or less means the banner
     * matches its parent. One result object is built per call and shared by every callback below,
     * so each message carries all fields set so far: for example, a click after layout still
     * includes the reported width and height.
     */
    public AdWorker loadAd(JSONObject params, AdResultCallback callback) throws JSONException {
        if (params == null || activity == null) {
            return null;
        }
        String adid = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int width = DensityUtils2.dpToPx((float) params.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));

        JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adid);

        AdWorker adWorker = workers.get(adid);
        // Reset before loading, even for a reused worker, so updatePosition ignores this id until
        // onAdLoaded sets it true again.
        loadedStates.put(adid, false);
        if (adWorker == null) {
            FrameLayout bannerContainer = new FrameLayout(activity);
            // Only a positive width sets initial horizontal bounds on the new frame.
            if (width > 0) {
                bannerContainer.setLeft(0);
                bannerContainer.setRight(width);
            }
            AdWorkerParams workerParams = new AdWorkerParams();
            workerParams.setBannerContainer(bannerContainer);
            adWorker = new AdWorker(activity, new SceneAdRequest(adid), workerParams);
            workers.put(adid, adWorker);
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + adid);
        }
        // A new listener is attached on each call, capturing this call's result object, width and
        // callback.
        adWorker.setAdListener(new AdLogListener() {


            @Override
            public void onAdLoaded() {
                // Loads that finish after destroy are ignored, since the container has been nulled
                // by then.
                if (destroyed) {
                    return;
                }
                loadedStates.put(adid, true);//已经加载出广告了
                try {
                    // Status 1 is sent before the banner is attached; status 9 follows once a
                    // height is known.
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {

                }
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (null != callback) {
                    callback.call(result.toString());
                }
                // Looked up again instead of using the captured worker, so after destroy has
                // cleared the map the attach is skipped.
                AdWorker adWorker = workers.get(adid);
                if (adWorker == null) {
                    return;
                }
                AdWorkerParams workerParams = adWorker.getParams();
                if (container == null) {
                    return;
                }
                if (workerParams != null) {
                    ViewGroup bannerContainer = workerParams.getBannerContainer();
                    if (bannerContainer != null) {

                        // The frame is handed to the container first, then cleared and given the
                        // chosen width before the worker shows the ad.
                        container.addAdView(width, bannerContainer);
                        bannerContainer.removeAllViews();
                        ViewGroup.LayoutParams lp = bannerContainer.getLayoutParams();
                        // A non-positive width falls back to MATCH_PARENT.
                        lp.width = width > 0? width : ViewGroup.LayoutParams.MATCH_PARENT;
                        bannerContainer.setLayoutParams(lp);
                        adWorker.show(activity);

                        // Posted to the view's message queue so the height is read after the
                        // attach and show calls above have run.
                        bannerContainer.post(() -> {
                            reportPosition(result, width, bannerContainer, adid, callback);
                        });
                    }
                }
            }

            // Sends status 9 with width and height converted by pxToDp. If the banner has no
            // height yet, it defers to a global layout listener instead. That listener is kept in
            // the view tag, so a repeat call removes the previous one first and at most one stays
            // registered.
            private static void reportPosition(JSONObject result, int width, ViewGroup bannerContainer, String adid, AdResultCallback callback) {
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtils2.pxToDp(width));
                    int height = bannerContainer.getHeight();
                    if (height <= 0) {
                        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = () -> {
                            reportOnLayout(bannerContainer, result, adid, width, callback);
                        };
                        Object tag = bannerContainer.getTag();
                        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                            bannerContainer.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                        }
                        bannerContainer.setTag(onGlobalLayoutListener);
                        bannerContainer.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                    } else {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtils2.pxToDp(height));
                        AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adid + StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height);
                        if (null != callback) {
                            callback.call(result.toString());
                        }
                    }
                } catch (JSONException jsonException) {
                }
            }

            // Runs on the next global layout after a zero height and reports whatever height is
            // then measured, even if it is still zero. It then unregisters the listener held in
            // the tag, so this report is sent once.
            private static void reportOnLayout(ViewGroup bannerContainer, JSONObject result, String adid, int width, AdResultCallback callback) {
                int newHeight = bannerContainer.getHeight();
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ScreenUtils2.pxToDp(newHeight));
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adid + StringDecoder.decode(new byte[]{}, new byte[]{}) + width + StringDecoder.decode(new byte[]{}, new byte[]{}) + newHeight);
                    if (null != callback) {
                        callback.call(result.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Object tag = bannerContainer.getTag();
                if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                    bannerContainer.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                    bannerContainer.setTag(null);

                }
            }

            // Status 2; the error code is only logged, not added to the result.
            @Override
            public void onAdFailed(String errCode) {
                if (destroyed) {
                    return;
                }
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != callback) {
                    callback.call(result.toString());
                }
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errCode);

            }

            // Status 3 overwrites the status field; unlike load and fail, click, show and close
            // events are still forwarded after destroy.
            @Override
            public void onAdClicked() {
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != callback) {
                    callback.call(result.toString());
                }

                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Status 4, sent along with any width and height fields that earlier steps added.
            @Override
            public void onAdShowed() {
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (null != callback) {
                    callback.call(result.toString());
                }
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }


            // Status 6; afterwards the banner's visibility is restored from the last needHide flag
            // given to updatePosition, or visible if none was given.
            @Override
            public void onAdClosed() {
                try {
                    result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                } catch (JSONException e) {
                }

                if (null != callback) {
                    callback.call(result.toString());
                }
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdWorker adWorker = workers.get(adid);
                // After destroy the workers map is empty, so this return also keeps the nulled
                // container from being used.
                if (adWorker == null) {
                    return;
                }
                ViewGroup bannerContainer = adWorker.getParams().getBannerContainer();
                Boolean hidden = hiddenFlags.get(adid);
                boolean isHidden = hidden != null ? hidden : false;
                container.applyAdVisibility(bannerContainer, isHidden);
            }


        });

        adWorker.load();
        return adWorker;
    }

    /**
     * Moves or hides a loaded banner. x and y are converted with dpToPx and then shifted by the
     * container's window offset; for example, an offset of (0, 120) and a converted y of 150 px
     * gives 270. The needHide and justCheck flags are passed straight through to the container.
     */
    public void updatePosition(JSONObject params) {
        if (params == null) {
            return;
        }
        int x = ScreenUtils2.dpToPx((float) params.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        int y = ScreenUtils2.dpToPx((float) params.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        String adid = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean needHide = params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean justCheck = params.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Stored even when the id has no worker or has not loaded yet, so later showAd and
        // onAdClosed calls apply it.
        hiddenFlags.put(adid, needHide);

        AdWorker adWorker = workers.get(adid);
        if (adWorker == null) {
            return;
        }
        Boolean isLoaded = loadedStates.get(adid);
        if (isLoaded) {
            if (destroyed) {
                return;
            }

            AdWorkerParams workerParams = adWorker.getParams();
            if (workerParams != null) {
                ViewGroup vp = workerParams.getBannerContainer();
                if (vp != null) {
                    container.updateAdPosition(vp, x + locationInWindow[0], y + locationInWindow[1], needHide, justCheck);
                }
            }
        }
    }

    /**
     * Re-applies the stored hide flag, defaulting to visible, and resumes the worker; ids with no
     * worker are ignored.
     */
    public void showAd(JSONObject params) {
        if (destroyed || workers == null) {
            return;
        }
        String adid = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdWorker adWorker = workers.get(adid);
        if (adWorker == null) {
            return;
        }
        ViewGroup adContainer = adWorker.getParams().getBannerContainer();
        Boolean hidden = hiddenFlags.get(adid);
        boolean needHide = hidden != null ? hidden : false;
        container.applyAdVisibility(adContainer, needHide);
        adWorker.resume();
    }

    /**
     * 根据广告id调用 trackMGet 埋点
     */
    public boolean trackGet(JSONObject params) {
        // Returns false for null params, an empty id or an id with no worker, and true once the
        // tracking call has been made.
        if (params == null) {
            return false;
        }
        String adid = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(adid)) {
            return false;
        }
        AdWorker adWorker = workers.get(adid);
        if (adWorker == null) {
            return false;
        }
        adWorker.trackMGet();
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    /**
     * 根据广告id调用 trackMPrepare 埋点
     */
    public boolean trackPrepare(JSONObject params) {
        // Same guards and return values as trackGet, but fires the prepare tracking call.
        if (params == null) {
            return false;
        }
        String adid = params.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(adid)) {
            return false;
        }
        AdWorker adWorker = workers.get(adid);
        if (adWorker == null) {
            return false;
        }
        adWorker.trackMPrepare();
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    /**
     * Marks the manager destroyed, empties and drops the container, and clears workers. Afterwards
     * the track methods return false and updatePosition and showAd return early, while
     * loadedStates and hiddenFlags keep their entries.
     */
    public void destroy() {
        destroyed = true;
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        if (workers != null) {
            workers.clear();
        }
    }
}
