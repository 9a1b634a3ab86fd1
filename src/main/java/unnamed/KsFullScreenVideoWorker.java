/*
 * Loads a full-screen video ad from the Ks ad SDK, keeps the first ad returned, and passes its
 * placement info and eCPM price to the base loader before telling the shared listener the ad is
 * loaded. A later doShow call displays that stored ad and forwards its click, playback and dismiss
 * events to the same listener. doShow does nothing until a load has succeeded. A failed or empty
 * load moves on with loadNext and records a failure statistic. Advertiser details are read from
 * the stored ad object by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoWorker extends KsBiddingAdLoader {
    /**
     * Set only by a successful load callback. doShow and getAdvertisersInformation both read it.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected void startLoad() {
        // The request is not built directly here. It is deferred through runIfSdkReady so it waits
        // on the SDK's readiness.
        runIfSdkReady(()->fetchBidToken());
    }

    private void fetchBidToken() {
        // The scene from buildScene() describes the request. Results arrive later through this
        // listener, not as a return value.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // The next ad source is started first, and then the failure is recorded with its
                // code and message.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list, an empty list, or a null first element is all treated as a failed
                // load.
                if(null == list || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }else {
                    // Only the first ad is used, and any further entries are ignored.
                    fullScreenVideoAd = list.get(0);

                    applyPlacementInfo(fullScreenVideoAd.getMediaExtraInfo());

                    // The SDK value is divided by 100, so 1500 is reported as 15.0. A zero or
                    // negative value leaves the price unset.
                    if(fullScreenVideoAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM()/100.0);
                    }
                    // This is called only after the ad and its price are stored, so the listener
                    // can show it at once.
                    if(adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // The price comes from the loaded ad's own eCPM.
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void doShow(Activity activity) {
        // If there is no ad, the ad is not enabled, or the activity is null, nothing is shown and
        // no listener callback fires.
        if(null != fullScreenVideoAd && fullScreenVideoAd.isAdEnable() && activity != null){
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        // Any dismissal reports the reward as finished before the close, whether
                        // the video ended or was skipped.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Playback errors are only logged, and the listener is not told.
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);
                }

                @Override
                public void onVideoPlayEnd() {
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        // The ad counts as shown when the video starts playing.
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(adListener != null){
                        adListener.onSkippedVideo();
                    }
                }
            });

            // The video is requested in portrait, not landscape.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // A value of 0 keeps the SDK's default sound setting, and any nonzero value other than
            // 1 turns sound on.
            if(mutedConfig != 0) {
                // mutedConfig == 1 means the video plays muted
                videoPlayConfig.setVideoSoundEnable(mutedConfig != 1);
            }
            fullScreenVideoAd.showFullScreenVideoAd(activity,videoPlayConfig);
        }
    }
    @Override
    protected Object getAdvertisersInformation()  throws Throwable{
        // the SDK keeps the ad info in a private field, so it is read by reflection
        Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        return ((AdInfo)declaredField.get(fullScreenVideoAd));
    }
}
