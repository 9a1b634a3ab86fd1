/* Stand-in for the Baidu ad SDK (com.baidu.mobads): a full-screen video ad, played as VideoAdStandIn plays it. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public final class FullScreenVideoAd extends VideoAdStandIn {

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean flag) {
        super(context, adPlaceId, listener, flag);
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playScale);
    }
}
