// Stand-in for the Sigmob ad SDK (com.sigmob.windad): an interstitial (video) ad, on the stand-in's shared full-screen
// ad; no network.
package com.sigmob.windad.interstitial;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindFullScreenAd;

import standin.AdPlaceholder;

/**
 * Reports load results to its listener, if one is set, and maps the shown ad's start, click, close
 * and play end onto it.
 */
public class WindInterstitialAd extends WindFullScreenAd {

    private WindInterstitialAdListener listener;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        super(request);
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded(WindAdError error, String placementId) {
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onInterstitialAdLoadError(error, placementId);
        } else {
            listener.onInterstitialAdLoadSuccess(placementId);
        }
    }

    @Override
    protected AdPlaceholder.Listener acts(String placementId) {
        WindInterstitialAdListener shown = listener;
        return AdPlaceholder.acts(() -> shown.onInterstitialAdPlayStart(placementId),
                () -> shown.onInterstitialAdClicked(placementId), () -> shown.onInterstitialAdClosed(placementId),
                () -> shown.onInterstitialAdPlayEnd(placementId));
    }
}
