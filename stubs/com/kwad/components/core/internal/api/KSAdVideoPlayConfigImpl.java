/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk): how a native ad's video view plays (sound). */
package com.kwad.components.core.internal.api;

public class KSAdVideoPlayConfigImpl {

    private boolean videoSoundEnable = true;

    public void setVideoSoundEnable(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }
}
