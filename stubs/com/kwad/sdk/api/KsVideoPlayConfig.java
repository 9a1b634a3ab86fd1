/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk): how a full-screen video ad plays (orientation, sound). */
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {

    /**
     * Neither setting is read in this stub, while the real SDK plays the ad by these settings.
     */
    private final boolean showLandscape;
    private boolean videoSoundEnable = true;

    private KsVideoPlayConfig(boolean showLandscape) {
        this.showLandscape = showLandscape;
    }

    public void setVideoSoundEnable(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    public static final class Builder {
        private boolean showLandscape;

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(showLandscape);
        }
    }
}
