// Stand-in for the Sigmob ad SDK (com.sigmob.windad): a reward video ad, on the stand-in's shared full-screen ad; no
// network. Playing it to the end rewards.
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindFullScreenAd;

import standin.AdPlaceholder;

/**
 * Never fires the listener's preload or play-error callbacks, unlike the Sigmob SDK, which reports
 * preload results and play failures through them.
 */
public class WindRewardVideoAd extends WindFullScreenAd {

    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded(WindAdError error, String placementId) {
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onRewardAdLoadError(error, placementId);
        } else {
            listener.onRewardAdLoadSuccess(placementId);
        }
    }

    @Override
    protected AdPlaceholder.Listener acts(String placementId) {
        WindRewardVideoAdListener shown = listener;
        return AdPlaceholder.acts(() -> shown.onRewardAdPlayStart(placementId),
                () -> shown.onRewardAdClicked(placementId), () -> shown.onRewardAdClosed(placementId), () -> {
                    shown.onRewardAdPlayEnd(placementId);
                    shown.onRewardAdRewarded(new WindRewardInfo(true), placementId);
                });
    }
}
