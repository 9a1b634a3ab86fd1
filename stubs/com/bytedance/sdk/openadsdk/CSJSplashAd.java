// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): a splash ad, a plain placeholder view the caller
// puts in its splash container.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.AdPlaceholder;

public class CSJSplashAd extends StandinAd {

    /** How a splash ended: the user closed it early. */
    static final int CLOSE_BY_USER = 1;
    /** How a splash ended: it ran to its end. */
    static final int CLOSE_AT_END = 2;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** Hears the small "click-eye" window the splash shrinks into when it ends. */
    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }

    private SplashAdListener listener;
    private SplashClickEyeListener clickEyeListener;
    private View view;
    private boolean closed;
    private boolean clickEyeShown;

    CSJSplashAd(Context context, AdSlot slot, String requestId) {
        super(context, slot, requestId);
    }

    /** The placeholder opens no page and downloads nothing: no interaction kind. */
    public int getInteractionType() {
        return INTERACTION_NONE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Set before the splash ends: when it ends, the listener hears the click-eye window ready, and the caller puts it up
     * with {@link #showSplashClickEyeView(ViewGroup)}.
     */
    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    /** Puts the splash placeholder in the container. */
    public void showSplashView(ViewGroup container) {
        View splash = getSplashView();
        if (splash.getParent() == null) {
            container.addView(splash);
        }
    }

    /**
     * The splash placeholder, built once. Close ends it early, watching to the end ends it at its end; once it is the
     * click-eye window, click and close are reported to the click-eye listener.
     */
    public View getSplashView() {
        if (view == null) {
            view = AdPlaceholder.create(context, title("splash"), true, new AdPlaceholder.Listener() {
                @Override
                public void onShow() {
                    if (listener != null) {
                        listener.onSplashAdShow(CSJSplashAd.this);
                    }
                }

                @Override
                public void onClick() {
                    if (clickEyeShown) {
                        clickEyeListener.onSplashClickEyeClick();
                    } else if (listener != null) {
                        listener.onSplashAdClick(CSJSplashAd.this);
                    }
                }

                @Override
                public void onClose() {
                    if (clickEyeShown) {
                        clickEyeShown = false;
                        detach(view);
                        clickEyeListener.onSplashClickEyeClose();
                    } else {
                        end(CLOSE_BY_USER);
                    }
                }

                @Override
                public void onComplete() {
                    if (!clickEyeShown) {
                        end(CLOSE_AT_END);
                    }
                }
            });
        }
        return view;
    }

    /** Puts the ended splash, as the click-eye window, in the container. */
    public void showSplashClickEyeView(ViewGroup container) {
        View splash = getSplashView();
        if (splash.getParent() != container) {
            detach(splash);
            container.addView(splash);
        }
        clickEyeShown = true;
    }

    private void end(int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        if (clickEyeListener != null) {
            clickEyeListener.onSplashClickEyeReadyToShow(this);
        }
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }
}
