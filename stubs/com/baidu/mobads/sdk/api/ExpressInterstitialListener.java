/* Stand-in for the Baidu ad SDK (com.baidu.mobads): what a template interstitial ad reports to the app. */
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onADLoaded();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String msg);

    void onNoAd(int code, String msg);

    void onADExposed();

    void onADExposureFailed();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onLpClosed();
}
