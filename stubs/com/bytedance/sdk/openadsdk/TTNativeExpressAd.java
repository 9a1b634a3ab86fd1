// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): an express (template) ad the SDK renders itself;
// here a plain placeholder view, or the plain ad screen for an interstitial.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.AdActivity;
import standin.AdPlaceholder;

public class TTNativeExpressAd extends StandinAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The listener of an interstitial express ad: also hears it dismissed. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final String kind;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot, String requestId, String kind) {
        super(context, slot, requestId);
        this.kind = kind;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** The callback that hears the user close the ad (the placeholder's Close button). */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /** Whether a tap may pause the video: the placeholder plays no video, so there is nothing to set. */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    /** Answers render success on the main looper with the ad view and the size the request asked for (dp). */
    public void render() {
        post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(getExpressAdView(), slot.expressViewWidth, slot.expressViewHeight);
            }
        });
    }

    /** The placeholder view, built once; shown when the caller puts it on screen. */
    public View getExpressAdView() {
        if (view == null) {
            view = AdPlaceholder.create(context, title(kind), false, new AdPlaceholder.Listener() {
                @Override
                public void onShow() {
                    if (listener != null) {
                        listener.onAdShow(view, INTERACTION_NONE);
                    }
                }

                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onAdClicked(view, INTERACTION_NONE);
                    }
                }

                @Override
                public void onClose() {
                    if (dislikeCallback != null) {
                        dislikeCallback.onSelected(0, AdPlaceholder.CLOSE, false);
                    } else {
                        detach(view);
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
        return view;
    }

    /** Shows an interstitial express ad on the plain ad screen; the listener hears no view there (null). */
    public void showInteractionExpressAd(Activity activity) {
        AdActivity.show(activity, title(kind), false, new AdPlaceholder.Listener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdShow(null, INTERACTION_NONE);
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClicked(null, INTERACTION_NONE);
                }
            }

            @Override
            public void onClose() {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** Takes the view off screen and stops reporting. */
    public void destroy() {
        detach(view);
        listener = null;
        dislikeCallback = null;
        downloadListener = null;
    }
}
