/*
 * Adapts the Kuaishou SDK's full-screen video ad to the ad worker's loader: loadAd asks the SDK
 * for an ad through runIfSdkReady, and the load callback either keeps the first returned ad and
 * reports onAdLoaded, or falls back with loadNext and loadFailStat. doShow later plays the kept ad
 * in an activity and turns SDK playback events into IAdListener callbacks.
 * getAdvertisersInformation reads ad details from the same kept object, so it is meant to run only
 * after a load has succeeded.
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

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdapter extends KsBiddingAdLoader {

    /**
     * Null until a load succeeds; it is shared by doShow and getAdvertisersInformation, and each
     * new successful load replaces it.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public KsFullScreenVideoAdapter(Context ctx, AdSource logSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams requestInfo, String sceneAdId) {
        super(ctx, logSource, positionConfigItem, adListener, requestInfo, sceneAdId);
    }

    @Override
    protected void loadAd() {
        // fetchBidToken is passed as a callback, so the SDK request is started only through
        // runIfSdkReady.
        runIfSdkReady(this::fetchBidToken);
    }


    /**
     * 加载全屏视频广告
     */
    private void fetchBidToken() {
        // The request uses the scene built by buildScene, and the outcome arrives on one of the
        // listener's callbacks below.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // On an SDK error the chain moves to the next source first, and then the failure
                // is recorded with the error code and message joined into one text.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            // Left empty, so success and failure are decided only in onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first ad is used. A null list, an empty list or a null first entry all
                // count as a failed load.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    // 获取配置信息
                    applyPlacementInfo(fullScreenVideoAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

    }


    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    protected void doShow(Activity activity) {
        // If no ad is loaded, the ad is not enabled, or the activity is null, nothing is shown and
        // no listener callback fires.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
            if (activity != null) {
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(false)
                        .build();
                // The interaction listener is attached before showFullScreenVideoAd, so callbacks
                // raised during playback reach it.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // Closing the page reports onRewardFinish and then onAdClosed, in that
                            // order.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        // Playback errors are only logged, and the listener is not told about
                        // them.
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // The start of video playback is what counts as the ad being shown.
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });
                fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField looks only at fields declared on the ad's runtime class, and
        // setAccessible lets a non-public field be read. A null ad, a missing field or a value
        // that is not an AdInfo throws to the caller through the throws clause.
        Field field = fullScreenVideoAd.getClass()
                .getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        return (AdInfo) field.get(fullScreenVideoAd);
    }
}
