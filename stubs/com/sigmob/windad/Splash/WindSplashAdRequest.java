// Stand-in for the Sigmob ad SDK (com.sigmob.windad): a splash ad request.
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindSplashAdRequest extends WindAdRequest {

    private boolean disableAutoHideAd;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    /** When false, the ad's view leaves its container as the ad closes. */
    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    public boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }

    /** Seconds a load may take; a stand-in load answers at once, well within it. */
    public void setFetchDelay(int fetchDelay) {
    }
}
