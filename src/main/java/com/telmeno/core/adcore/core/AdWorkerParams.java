package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

/**
 * What the caller of an {@link AdWorker} hands its loaders: where an ad that shows in a view goes, and whether the load
 * fills the scene's cache. Settings the app does not make keep their defaults.
 */
public class AdWorkerParams {

    private ViewGroup bannerContainer;
    private boolean useCache;
    private boolean forceCache;
    private String videoTips;
    private int[] drawVideoBtnColors;
    private int drawVideoBtnTextColor;
    private boolean shouldShowTTSplashAnim;

    /** The view an ad of a view kind (splash, banner, feed) is put in. */
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    /** Whether the load fills the scene's cache (a preload) instead of handing the ad to a caller who shows it. */
    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /** Whether a cache load keeps an ad even of a loader that does not support caching. */
    public boolean isForceCache() {
        return forceCache;
    }

    public void setForceCache(boolean forceCache) {
        this.forceCache = forceCache;
    }

    /** The words shown while a full-screen video plays. */
    public String getVideoTips() {
        return videoTips;
    }

    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }
}
