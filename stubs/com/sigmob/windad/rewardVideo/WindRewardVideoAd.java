// Stand-in for the Sigmob ad SDK (com.sigmob.windad): a reward video ad; no network. A load answers on the main looper
// through the listener; showing starts the shared full-screen placeholder and reports the user's acts on it.
package com.sigmob.windad.rewardVideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;

import standin.AdActivity;
import standin.AdPlaceholder;

public class WindRewardVideoAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        String placementId = request.getPlacementId();
        WindAdError error = request.loadError();
        MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            ready = error == null;
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onRewardAdLoadError(error, placementId);
            } else {
                listener.onRewardAdLoadSuccess(placementId);
            }
        });
    }

    /** Loads with the token of a won bid; the stand-in's ad is the same either way. */
    public void loadAd(String bidToken) {
        loadAd();
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /** Shows over the top activity (or from the application, in a new task). */
    public void show(HashMap<String, String> options) {
        String placementId = request.getPlacementId();
        WindRewardVideoAdListener shownListener = listener;
        ready = false;
        Activity top = ActivityUtils.getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        AdActivity.show(context, request.title(), true, new AdPlaceholder.Listener() {
            private boolean played;

            @Override
            public void onShow() {
                shownListener.onRewardAdPlayStart(placementId);
            }

            @Override
            public void onClick() {
                shownListener.onRewardAdClicked(placementId);
            }

            @Override
            public void onClose() {
                shownListener.onRewardAdClosed(placementId);
            }

            @Override
            public void onComplete() {
                if (played) {
                    return;
                }
                played = true;
                shownListener.onRewardAdPlayEnd(placementId);
                shownListener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
