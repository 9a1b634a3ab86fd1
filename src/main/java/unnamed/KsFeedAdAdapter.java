/*
 * Loads one Kuaishou feed ad, forwards its clicks, shows and dislikes to the shared IAdListener,
 * and later puts the ad's view into the banner container. loadAd builds the scene, sized to the
 * container width when it is known, and passes the request to runIfSdkReady. The load callback
 * keeps the first ad in feedAd, which doShow and getAdvertisersInformation then read. On an error
 * or an empty result it moves to the next source and records a load failure. Before a successful
 * load feedAd is null, so doShow does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手信息流广告
 **/

public class KsFeedAdAdapter extends KsBiddingAdLoader {

    /**
     * Kept as a field so doShow can register the same listener again right before the view is
     * attached.
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public KsFeedAdAdapter(final Context context, final AdSource adSource, final PositionConfigBean.PositionConfigItem
            positionConfigItem, final IAdListener adListener, final AdWorkerParams adWorkerParams,
            String appPosId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, appPosId);
    }

    /**
     * Set only in onFeedAdLoad when the first list entry is non-null; stays null after an error or
     * empty result.
     */
    private KsFeedAd feedAd;

    @Override
    protected void loadAd() {
        com.kwad.sdk.api.KsScene.Builder builder = buildScene();
        // One ad is requested, and only element 0 of the result is used.
        builder.adNum(1);
        if (params != null) {
            if (params.getBannerContainer() != null) {
                // 使用容器宽度作为广告宽度
                int width = params.getBannerContainer().getWidth();
                // getWidth returns 0 before the container has been laid out, so in that case the
                // SDK's default width is kept.
                if (width != 0) {
                    builder.width(width);
                }
            }
        }
        runIfSdkReady(() -> {
            loadFeedAd(builder);
        });
    }

    private void loadFeedAd(KsScene.Builder builder) {
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                        + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // Hands over to the next source first, then records the failure as the code and
                // message joined.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list, an empty list or a null first element all take the else branch and
                // are handled like a load error.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    feedAd = list.get(0);
                    java.util.Map<String, Object> mediaString = feedAd.getMediaExtraInfo();
                    applyPlacementInfo(mediaString);
                    //关闭视频声音
                    feedAd.setVideoSoundEnable(false);

                    // A dislike is reported as onAdClosed; the two download-dialog callbacks do
                    // nothing.
                    interactionListener = new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }
                    };
                    feedAd.setAdInteractionListener(interactionListener);
                    // onAdLoaded fires only after the interaction listener is attached, so no
                    // early click or show event is lost.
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
        // Tells the caller that an eCPM value can be calculated for this ad.
        return true;
    }

    @Override
    protected void doShow(final Activity activity) {
        // A view that already has a parent is not added again, because addView throws
        // IllegalStateException for such a child. With no container, nothing is shown.
        if (feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null
                && params != null) {
            if (params.getBannerContainer() != null) {
                feedAd.setAdInteractionListener(interactionListener);
                params.getBannerContainer().addView(feedAd.getFeedView(activity));
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the ad object by reflection. A missing field or a failed cast
        // is thrown to the caller, and a null feedAd throws before the lookup.
        Field field = feedAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        field.setAccessible(true);
        AdInfo adInfo = (com.kwad.sdk.core.response.model.AdInfo) field.get(feedAd);
        return adInfo;
    }


}
