/*
 * Loads and shows a Kuaishou splash-screen ad as one loader in a chain of ad sources. startLoad
 * hands the request to runIfSdkReady, and the SDK then answers through a load listener: on success
 * the ad is stored in splashAd and the ad listener is told it loaded, while on error or a null ad
 * the chain moves to the next source and the failure is recorded. doShow later asks the stored ad
 * for its view and adds it to the container from params; that view's interaction callbacks are
 * forwarded to the same ad listener. getAdvertisersInformation reads the first AdInfo out of the
 * stored ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;

public class KsSplashAdWorker extends KsBiddingAdLoader {
    /**
     * Set only when a load succeeds with a non-null ad; doShow, addSplashView and
     * getAdvertisersInformation all read it, so they depend on a load having succeeded first.
     */
    private KsSplashScreenAd splashAd;

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432242L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return true;
    }

    public KsSplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneId);
    }

    @Override
    protected void startLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        // The request is not sent directly; it is wrapped in a lambda and passed to the base
        // class's runIfSdkReady.
        runIfSdkReady(() -> fetchBidToken());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432242L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Despite its name, this sends a splash-screen ad request built from buildScene() and handles
     * the answer in the listener below; the result arrives later through callbacks, not as a
     * return value.
     */
    private void fetchBidToken() {
        long currentTimeMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildScene().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // The chain moves on to the next source first, and the error code and message are
                // recorded as a load failure after that.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432242L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onRequestResult(int i) {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432242L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ksSplashScreenAd);
                // A null ad takes the same path as onError: load the next source and record a load
                // failure.
                if (ksSplashScreenAd == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1692003432242L)
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    // The ad is stored before onAdLoaded is called, so any show started from that
                    // callback will find it.
                    splashAd = ksSplashScreenAd;
                    // Placement details come from the ad's media extra info before listeners are
                    // told that the ad loaded.
                    applyPlacementInfo(splashAd.getMediaExtraInfo());
                    if (adListener != null)
                        adListener.onAdLoaded();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1692003432242L)
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432242L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // If no ad was loaded, or params or the container is null, nothing is shown and no
        // show-failure callback is fired.
        if (splashAd != null) {
            if (params != null && params.getBannerContainer() != null) {
                addSplashView(activity, params.getBannerContainer());
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432242L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Expects splashAd to be non-null, which doShow checks before calling this.
     */
    private void addSplashView(Activity activity, ViewGroup bannerContainer) {
        long currentTimeMillis = System.currentTimeMillis();
        View splashView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null)
                    adListener.onAdClicked();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432242L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdShowError(int code, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // The show failure is recorded as "code: message", for example "40001: timeout",
                // and is then passed on to notifyShowFailed.
                showFailStat(code + ": " + message);
                notifyShowFailed(code, message);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432242L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdShowEnd() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The end of the splash and a skip (below) both reach the listener as onAdClosed,
                // so the listener cannot tell them apart.
                if (adListener != null)
                    adListener.onAdClosed();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432242L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdShowStart() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null)
                    adListener.onAdShowed();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432242L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSkippedAd() {
                long currentTimeMillis = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null)
                    adListener.onAdClosed();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432242L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onDownloadTipsDialogShow() {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432242L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432242L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432242L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // If the SDK returns no view, nothing is added and no error is reported.
        if (splashView != null) {
            bannerContainer.addView(splashView);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432242L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // The ad template is only reachable through a private field of the SDK's ad object
        Field field = splashAd.getClass().getDeclaredField((StringDecoder.decode(new byte[]{}, new byte[]{})));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(splashAd);
        AdInfo adInfo = null;
        // Returns the first AdInfo of the template, or null when the template is null or its list
        // is empty.
        if (adTemplate != null) {
            if (adTemplate.adInfoList.size() > 0) {
                adInfo = adTemplate.adInfoList.get(0);
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432242L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adInfo;
    }
}
