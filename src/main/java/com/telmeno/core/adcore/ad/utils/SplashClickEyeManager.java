package com.telmeno.core.adcore.ad.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * The CSJ splash's "click-eye" window: when a splash bound here ends, its view shrinks into a small window in the
 * bottom corner of the screen, where the ad goes on showing until the user closes it. Holds the splash of the one
 * click-eye at a time and whether its window is ready to show.
 */
public class SplashClickEyeManager {

    /** {@link ClickEyeAnimationCallback#onFailed} code: no splash or no screen to shrink it on. */
    public static final int FAILED_NOT_BOUND = 1;

    /** The window's width as a share of the screen's width. */
    private static final float WINDOW_SCALE = 0.3f;
    private static final int WINDOW_MARGIN_DP = 16;
    private static final long ANIMATION_MS = 300;

    /** Hears the end of the shrink animation. */
    public interface ClickEyeAnimationCallback {
        void onFailed(int failedCode);

        void onComplete();
    }

    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();

    private CSJSplashAd splashAd;
    private View decorView;
    private boolean clickEyeReady;

    private SplashClickEyeManager() {
    }

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    /**
     * The splash that may end in the click-eye window, its view (the one {@link #startClickEyeAnimation} shrinks) and the
     * screen (decor view) the window sits on.
     */
    public void bindSplash(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.decorView = decorView;
        clickEyeReady = false;
    }

    /** Whether the bound splash has ended and its click-eye window is (to be) shown. */
    public boolean isClickEyeReady() {
        return clickEyeReady;
    }

    public void setClickEyeReady(boolean ready) {
        clickEyeReady = ready;
    }

    /**
     * Shrinks the splash view, in its container, to the click-eye window in the bottom end corner of the bound screen;
     * the callback hears when the window is in place (or why it can't be).
     */
    public void startClickEyeAnimation(View splashView, ViewGroup container, ClickEyeAnimationCallback callback) {
        if (splashAd == null || decorView == null || splashView == null || container == null) {
            callback.onFailed(FAILED_NOT_BOUND);
            return;
        }
        int screenWidth = decorView.getWidth();
        int screenHeight = decorView.getHeight();
        int viewWidth = splashView.getWidth();
        int viewHeight = splashView.getHeight();
        if (screenWidth <= 0 || screenHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            // not laid out: the window goes in place at once
            callback.onComplete();
            return;
        }
        float scale = screenWidth * WINDOW_SCALE / viewWidth;
        int margin = Math.round(WINDOW_MARGIN_DP * splashView.getResources().getDisplayMetrics().density);
        int[] viewOnScreen = new int[2];
        int[] screenOnScreen = new int[2];
        splashView.getLocationOnScreen(viewOnScreen);
        decorView.getLocationOnScreen(screenOnScreen);
        // the view scales about its top-left corner, which moves to the window's top-left corner
        float targetX = screenOnScreen[0] + screenWidth - margin - viewWidth * scale;
        float targetY = screenOnScreen[1] + screenHeight - margin - viewHeight * scale;
        splashView.setPivotX(0);
        splashView.setPivotY(0);
        splashView.animate()
                .scaleX(scale)
                .scaleY(scale)
                .translationX(targetX - viewOnScreen[0])
                .translationY(targetY - viewOnScreen[1])
                .setDuration(ANIMATION_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        splashView.animate().setListener(null);
                        callback.onComplete();
                    }
                });
    }

    /** Forgets the splash: its click-eye window is closed or will not be shown. */
    public void clear() {
        splashAd = null;
        decorView = null;
        clickEyeReady = false;
    }
}
