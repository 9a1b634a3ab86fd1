// Stand-in for the Sigmob ad SDK (com.sigmob.windad): what its full-screen ads (interstitial, reward video) share; no
// network. A load answers on the main looper through the ad's listener; showing starts the shared full-screen
// placeholder and reports the user's acts on it, the video's end once.
package com.sigmob.windad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.AdActivity;
import standin.AdPlaceholder;

public abstract class WindFullScreenAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final WindAdRequest request;
    private boolean ready;
    private boolean destroyed;

    protected WindFullScreenAd(WindAdRequest request) {
        this.request = request;
    }

    /** Tells the ad's listener, if it has one, how the load went: error is null on success. */
    protected abstract void loaded(WindAdError error, String placementId);

    /** The ad's listener's answers to the user's acts on the shown ad. */
    protected abstract AdPlaceholder.Listener acts(String placementId);

    public void loadAd() {
        String placementId = request.getPlacementId();
        WindAdError error = request.loadError();
        MAIN.post(() -> {
            if (!destroyed) {
                ready = error == null;
                loaded(error, placementId);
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
        AdPlaceholder.Listener acts = acts(request.getPlacementId());
        AtomicBoolean played = new AtomicBoolean();
        ready = false;
        Activity top = ActivityUtils.getTopActivity();
        AdActivity.show(top != null ? top : Utils.getApp(), request.title(), true,
                AdPlaceholder.acts(acts::onShow, acts::onClick, acts::onClose, () -> {
                    if (!played.getAndSet(true)) {
                        acts.onComplete();
                    }
                }));
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
