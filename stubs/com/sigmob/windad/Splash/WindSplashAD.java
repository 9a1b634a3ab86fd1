// Stand-in for the Sigmob ad SDK (com.sigmob.windad): a splash ad; no network. A load answers on the main looper through
// the listener; showing puts the shared placeholder into the app's container and reports the user's acts on it.
package com.sigmob.windad.Splash;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import standin.AdPlaceholder;

/**
 * Answers a load on the main looper, failing for an empty placement id and staying silent once
 * destroyed; show clears readiness, fills the container with a placeholder and relays its show,
 * click and close, where close reports a skip and then a close and removes the view unless
 * auto-hide is off.
 */
public class WindSplashAD {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;
    private boolean destroyed;
    private View shownView;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        String placementId = request.getPlacementId();
        WindAdError error = request.loadError();
        MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                listener.onSplashAdLoadFail(error, placementId);
            } else {
                ready = true;
                listener.onSplashAdLoadSuccess(placementId);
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

    public void show(ViewGroup container) {
        String placementId = request.getPlacementId();
        ready = false;
        if (container == null) {
            listener.onSplashAdShowError(new WindAdError(500, "no container to show in"), placementId);
            return;
        }
        shownView = AdPlaceholder.create(container.getContext(), request.title(), false,
                new AdPlaceholder.Listener() {
                    @Override
                    public void onShow() {
                        listener.onSplashAdShow(placementId);
                    }

                    @Override
                    public void onClick() {
                        listener.onSplashAdClick(placementId);
                    }

                    @Override
                    public void onClose() {
                        if (!request.isDisableAutoHideAd()) {
                            removeShownView();
                        }
                        listener.onSplashAdSkip(placementId);
                        listener.onSplashAdClose(placementId);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        container.addView(shownView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        removeShownView();
    }

    private void removeShownView() {
        if (shownView != null && shownView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shownView.getParent()).removeView(shownView);
        }
        shownView = null;
    }
}
