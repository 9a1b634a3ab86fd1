/*
 * Bridges ad requests given as JSON objects to AdWorker instances, one per ad id, and turns each
 * ad event into a JSON status string for a caller's callback. loadAd creates or reuses the worker
 * for an id, marks it not loaded, stores the callback and starts loading. The listener then sets
 * the loaded flag and reports numeric status codes. showAd only acts after a successful load,
 * since it checks that flag, and it runs the show on the main thread; trackGet and trackPrepare
 * forward tracking calls to an existing worker, and release stops shows that are still queued.
 */
package com.syvetor.business.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.business.statistics.AdStatistics;
import unnamed.AppLogger;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MainThreadPoster;

public class FeedAdManager2 {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * One worker per ad id, created on the first loadAd for that id and reused by every later
     * load, show and track call.
     */
    HashMap<String,AdWorker> workers = new HashMap<>();
    /**
     * Reset to false at the start of every load and set to true only in onAdLoaded, so showAd
     * ignores an id whose current load has not finished.
     */
    HashMap<String,Boolean> loadedStates = new HashMap<>();
    /**
     * Overwritten on each loadAd, so listener events always go to the most recently supplied
     * callback for that id.
     */
    HashMap<String,AdResultCallback> callbacks = new HashMap<>();

    private Activity activity;
    /**
     * Read only inside showAd's posted runnable; loading and event reporting go on after release.
     */
    private boolean released;

    public FeedAdManager2(Activity activity) {
        super();
        this.activity = activity;
    }
    /**
     * Returns null when info is null, otherwise the worker whose load was just started. The
     * callback receives the ad id plus a status code: 1 loaded, 2 failed, 3 clicked, 4 showed, 5
     * show failed, 6 closed, 7 video finished, 8 stimulate success, 9 reward finished, 10 skipped.
     */
    public AdWorker loadAd(JSONObject info, AdResultCallback callback) throws JSONException {
        if (info == null || workers == null) {
            return null;
        }

        // optString yields an empty string rather than null when the key is absent, so a missing
        // id still becomes a map key.
        final String adId = info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);

        // Each ad event is reported to the latest load's callback with its own status code
        AdWorker adWorker = workers.get(adId);
        // Set before the worker is fetched or created, so a reload of an already-loaded id blocks
        // showAd until the new load succeeds.
        loadedStates.put(adId,false);
        callbacks.put(adId,callback);
        // The listener is attached only when the worker is created. It captures this call's adId
        // and result object, and looks up the callback at event time.
        if(adWorker == null){
            adWorker = new AdWorker(activity,new SceneAdRequest(adId),null, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // This flag is what lets showAd go ahead for this id.
                    loadedStates.put(adId,true);

                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}),1);
                        // The status key is overwritten on each event, so the string sent carries
                        // only the latest code, for example 1 after a load.
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}),2);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}),3);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The worker is read from the map at event time; it was stored there right
                    // after creation.
                    AdStatistics.Companion.getInstance().recordClick(workers.get(adId));
                }

                @Override
                public void onAdShowed() {
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}),4);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A show is both recorded and scheduled for a delayed report, whereas a close
                    // is reported at once below.
                    AdStatistics.Companion.getInstance().recordShow(workers.get(adId));
                    AdStatistics.Companion.getInstance().reportDelayed(workers.get(adId),adId);

                }

                @Override
                public void onAdShowFailed() {
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}),5);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}),6);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Closing triggers the immediate report for this worker and id.
                    AdStatistics.Companion.getInstance().reportImmediate(workers.get(adId),adId);
                }

                @Override
                public void onSkippedVideo() {
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}),10);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoFinish() {
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}),7);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}),8);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardFinish() {
                    AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}),9);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            // Stored only on creation, so later loads for the same id reuse this worker and its
            // listener.
            workers.put(adId,adWorker);
        }
        // Runs on every call, new or reused worker, so calling loadAd again is how an id is
        // reloaded.
        adWorker.load();

        return adWorker;
    }

    /**
     * Does nothing unless a worker exists for the id and its latest load reported success.
     */
    public void showAd(JSONObject info) throws JSONException {
        if (workers == null) {
            return;
        }

        String adId = info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdWorker adWorker = workers.get(adId);
        if(adWorker != null && loadedStates.get(adId)){
            MainThreadPoster.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs, not when it is posted, so release between
                    // the two still stops the show.
                    if (released) {
                        return;
                    }
                    adWorker.show(activity);
                }
            }, false);
        }
    }

    /**
     * Returns true only when the id is non-empty and a worker was already created by loadAd;
     * otherwise nothing is tracked.
     */
    public boolean trackGet(JSONObject info) {
        if (info == null) {
            return false;
        }

        String adId = info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adId)) {
            AdWorker adWorker = workers.get(adId);
            if (adWorker != null) {
                adWorker.trackMGet();
                AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        return false;
    }

    /**
     * Same lookup rules as trackGet, forwarding to the worker's prepare tracking instead.
     */
    public boolean trackPrepare(JSONObject info) {
        if (info == null) {
            return false;
        }

        String adId = info.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adId)) {
            AdWorker adWorker = workers.get(adId);
            if (adWorker != null) {
                adWorker.trackMPrepare();
                AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        return false;
    }

    /**
     * Only affects queued or future shows; the maps and workers are left as they are.
     */
    public void release() {
        released = true;
    }
}
