/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a reward video ad, shown as the plain stand-in ad activity. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import standin.AdActivity;
import standin.AdPlaceholder;

public final class KsRewardVideoAd {

    private final KsScene scene;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(KsScene scene) {
        this.scene = scene;
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int step, int value);

        void onExtraRewardVerify(int type);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Watching to the end earns the reward; closing before the end skips the video (the time played goes along). */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        // The config is ignored in this stub, while the real SDK plays the video with the
        // orientation and sound the config sets.
        AdActivity.show(activity, scene.title(), true, new AdPlaceholder.Listener() {
            private long startedAt;
            private boolean ended;

            @Override
            public void onShow() {
                startedAt = SystemClock.uptimeMillis();
                listener.onVideoPlayStart();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onClose() {
                if (!ended) {
                    listener.onVideoSkipToEnd(SystemClock.uptimeMillis() - startedAt);
                }
                listener.onPageDismiss();
            }

            @Override
            public void onComplete() {
                if (!ended) {
                    ended = true;
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                }
            }
        });
    }
}
