// Stand-in for the Sigmob ad SDK (com.sigmob.windad): loads native ads; no network. A load answers on the main looper
// through the listener with one ad.
package com.sigmob.windad.natives;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.Collections;
import java.util.List;

public class WindNativeUnifiedAd {

    /** What a native load reports; each gets the placement id. */
    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> ads, String placementId);

        void onAdError(WindAdError error, String placementId);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;
    private boolean destroyed;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        String placementId = request.getPlacementId();
        WindAdError error = request.loadError();
        MAIN.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (error != null) {
                listener.onAdError(error, placementId);
            } else {
                listener.onAdLoad(Collections.singletonList(new WindNativeAdData(request.title())), placementId);
            }
        });
    }

    /** Loads with the token of a won bid; the stand-in's ad is the same either way. */
    public void loadAd(String bidToken) {
        loadAd();
    }

    public void destroy() {
        destroyed = true;
    }
}
