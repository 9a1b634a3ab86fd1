// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): a self-rendered full-height video (draw) feed ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {

    TTDrawFeedAd(Context context, AdSlot slot, String requestId) {
        super(context, slot, requestId);
    }

    @Override
    String kind() {
        return "draw video";
    }

    /** Whether a tap may pause the video: the stand-in plays no video, so there is nothing to set. */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /** The activity a download prompt would show in: the stand-in downloads nothing, so there is nothing to set. */
    public void setActivityForDownloadApp(Activity activity) {
    }
}
