/*
 * Loads and shows one interstitial ad through the KsAdSDK load manager, and passes its events on
 * to the shared IAdListener. startLoad hands fetchBidToken to runIfSdkReady. The load callbacks
 * either call loadNext and loadFailStat on failure, or keep the first returned ad, attach an
 * interaction listener and report onAdLoaded. The ad and listener fields are shared state: doShow
 * attaches the stored listener again before showing, and getAdvertisersInformation reads the
 * stored ad's template by reflection, so both need a successful load first. Each method also times
 * its own body and prints the cost when it exceeds a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 插屏广告
 */
public class KsInterstitialAdWorker extends KsBiddingAdLoader {

    /**
     * Set only by a successful load, to the first ad in the result list; it stays null until then,
     * and doShow checks for that.
     */
    private KsInterstitialAd ksInterstitialAd;
    /**
     * Built anew on each successful load and kept so that doShow can attach the same listener
     * again right before showing.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    /**
     * Passes every argument unchanged to KsBiddingAdLoader; nothing is requested until startLoad
     * runs.
     */
    public KsInterstitialAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String appId) {
        super(ctx, adSource, positionConfigItem, adListener, params, appId);
    }

    /**
     * Requests an interstitial ad with the scene from buildScene(), and the outcome arrives
     * through the listener below; the timing around it covers the loadInterstitialAd call itself.
     */
    private void fetchBidToken(){
        long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadInterstitialAd(buildScene().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Each callback times itself; this local shadows the startTime of the enclosing
                // method.
                long startTime = System.currentTimeMillis();
                AppLogger.error(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{})+ code+StringDecoder.decode(new byte[]{}, new byte[]{})+msg);
                // On failure loadNext is called first, and then loadFailStat receives the error
                // code, a fixed string and the message joined into one reason string.
                loadNext();
                loadFailStat(code+StringDecoder.decode(new byte[]{}, new byte[]{})+msg);
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if(cost > 1692003432243L){
                    System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                long startTime = System.currentTimeMillis();
                // Only logs how many ads the request returned; success or failure is decided in
                // onError and onInterstitialAdLoad.
                AppLogger.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{})+ adNumber);
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if(cost > 1692003432243L){
                    System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ksInterstitialAdList) {
                long startTime = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{})+ ksInterstitialAdList);
                // A null or empty list counts as a failure and takes the same loadNext and
                // loadFailStat path as onError, but the reason carries no code; the early return
                // leaves ksInterstitialAd unchanged.
                if(ksInterstitialAdList == null || ksInterstitialAdList.size()==0){
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long endTime = System.currentTimeMillis();
                    long cost = endTime - startTime;
                    if(cost > 1692003432243L){
                        System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is used, and any further ads in the list are ignored.
                ksInterstitialAd = ksInterstitialAdList.get(0);
                // Hands the ad's media extra info to the superclass before anything is reported to
                // adListener.
                applyPlacementInfo(ksInterstitialAd.getMediaExtraInfo());

                // Maps SDK events to IAdListener: click to onAdClicked, show to onAdShowed, page
                // dismissal to onAdClosed and skip to onSkippedVideo; the remaining callbacks only
                // log.
                interactionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if(adListener != null) {
                            adListener.onAdClicked();
                        }
                        long endTime = System.currentTimeMillis();
                        long cost = endTime - startTime;
                        if(cost > 1692003432243L){
                            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }


                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        long endTime = System.currentTimeMillis();
                        long cost = endTime - startTime;
                        if(cost > 1692003432243L){
                            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long endTime = System.currentTimeMillis();
                        long cost = endTime - startTime;
                        if(cost > 1692003432243L){
                            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        long endTime = System.currentTimeMillis();
                        long cost = endTime - startTime;
                        if(cost > 1692003432243L){
                            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{})+code+StringDecoder.decode(new byte[]{}, new byte[]{})+extra);
                        long endTime = System.currentTimeMillis();
                        long cost = endTime - startTime;
                        if(cost > 1692003432243L){
                            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        // The end and start of video playback are logged only, with no listener
                        // call.
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long endTime = System.currentTimeMillis();
                        long cost = endTime - startTime;
                        if(cost > 1692003432243L){
                            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    @Override
                    public void onVideoPlayStart() {
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long endTime = System.currentTimeMillis();
                        long cost = endTime - startTime;
                        if(cost > 1692003432243L){
                            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long endTime = System.currentTimeMillis();
                        long cost = endTime - startTime;
                        if(cost > 1692003432243L){
                            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }


                };
                // Attached before adListener hears onAdLoaded, so the ad already has its listener
                // when the load is reported.
                ksInterstitialAd.setAdInteractionListener(interactionListener);

                // A null adListener is allowed, because every callback checks it before use.
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if(cost > 1692003432243L){
                    System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if(cost > 1692003432243L){
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    @Override
    protected void startLoad() {
        long startTime = System.currentTimeMillis();
        // Loading goes through runIfSdkReady as a method reference, and fetchBidToken is the only
        // place where the request is made.
        runIfSdkReady(this::fetchBidToken);
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if(cost > 1692003432243L){
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Every instance reports AdSourceType.INTERACTION, whatever was loaded.
        AdSourceType result = AdSourceType.INTERACTION;
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if(cost > 1692003432243L){
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if(cost > 1692003432243L){
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Always true, so the superclass may compute ECPM for this source.
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        Class<? extends KsInterstitialAd> adClass = ksInterstitialAd .getClass();
        // The SDK keeps the ad template in a private field; read it by reflection
        Field field = adClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Needed to read a private field; without it field.get throws IllegalAccessException.
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate)field.get(ksInterstitialAd );
        // Returns the first AdInfo, or null when the template is null or its adInfoList is empty;
        // an empty list, for example, yields null and not an exception.
        AdInfo adInfo = (adTemplate!=null && adTemplate.adInfoList.size()>0)?adTemplate.adInfoList.get(0):null;
        long endTime = System.currentTimeMillis();
        long cost = endTime - startTime;
        if(cost > 1692003432243L){
            System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfo;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Without a loaded ad or an activity nothing is shown and no listener method is called.
        if (ksInterstitialAd  != null && activity != null) {
            KsVideoPlayConfig mConfig = new KsVideoPlayConfig.Builder().build();
            // Attaches the listener stored at load time again before showing.
            ksInterstitialAd .setAdInteractionListener(interactionListener);
            // 0 leaves the SDK default; 1 mutes the video
            if (mutedConfig != 0) {
                // Any other nonzero value turns sound on: mutedConfig 2 gives 2 != 1, so
                // setVideoSoundEnable(true), while mutedConfig 1 gives false.
                mConfig.setVideoSoundEnable(mutedConfig != 1);
            }
            // Shows the ad with the config built above, and its events then go to
            // interactionListener.
            ksInterstitialAd.showInterstitialAd(activity, mConfig);
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if(cost > 1692003432243L){
                System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }else{
            long endTime = System.currentTimeMillis();
            long cost = endTime - startTime;
            if(cost > 1692003432243L){
                System.out.println(cost+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

}
