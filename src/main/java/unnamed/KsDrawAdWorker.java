/*
 * Loads one Kuaishou draw (vertical video) ad through the SDK's load manager and hands its
 * lifecycle events to the shared ad listener. startLoad routes the request through the base
 * loader's readiness gate. The asynchronous callback stores the first returned ad, passes its
 * media extra info to the base class and attaches an interaction listener. doShow later places the
 * ad's view into the banner container supplied in the worker params. getAdvertisersInformation
 * reads the SDK's internal ad template by reflection, so it needs a completed load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Supplies the load, show and ECPM hooks of KsBiddingAdLoader and holds at most one loaded draw ad
 * at a time.
 */
public class KsDrawAdWorker extends KsBiddingAdLoader {

    /**
     * Null until onDrawAdLoad accepts a non-empty result; getAdvertisersInformation dereferences
     * it without a null check, so it must only run after a successful load.
     */
    private KsDrawAd drawAd;
    /**
     * Built inside the load callback and attached again in doShow, so the same instance serves
     * both the load-time and show-time attachment.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    public KsDrawAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String requestId) {
        super(context, adSource, positionConfigItem, adListener, params, requestId);
    }

    /**
     * Issues a single asynchronous loadDrawAd request built from buildScene and returns before any
     * result arrives, so drawAd and interactionListener are set later on the callback.
     */
    private void fetchBidToken() {
        // Wall-clock timing of the method; the closing check prints the elapsed milliseconds only
        // when they exceed the large constant.
        long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadDrawAd(buildScene().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                // Logs the SDK error code and message before giving up on this source.
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // loadNext moves the waterfall on to the next source before the failure is
                // recorded, with code and message joined into one text.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1692003432241L) {
                    System.out.println(("" + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{})));
                }

            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> ksDrawAds) {
                long startTime = System.currentTimeMillis();
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first element is used; a null list, an empty list or a null first
                // element all fall to the else branch and are treated like a load error.
                if (ksDrawAds != null && ksDrawAds.size() > 0 && ksDrawAds.get(0) != null) {
                    drawAd = ksDrawAds.get(0);
                    // The base class receives the ad's media extra info before adListener hears
                    // about the load, so that data is already in place when onAdLoaded fires.
                    applyPlacementInfo(drawAd.getMediaExtraInfo());
                    // Of these callbacks only onAdClicked and onAdShow reach adListener; the five
                    // video playback events are only logged.
                    interactionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onVideoPlayStart() {
                            long startTime = System.currentTimeMillis();
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1692003432241L) {
                                System.out.println(("" + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{})));
                            }

                        }

                        @Override
                        public void onVideoPlayPause() {
                            long startTime = System.currentTimeMillis();
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1692003432241L) {
                                System.out.println(("" + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{})));
                            }

                        }

                        @Override
                        public void onVideoPlayResume() {
                            long startTime = System.currentTimeMillis();
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1692003432241L) {
                                System.out.println(("" + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{})));
                            }

                        }

                        @Override
                        public void onVideoPlayEnd() {
                            long startTime = System.currentTimeMillis();
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1692003432241L) {
                                System.out.println(("" + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{})));
                            }

                        }

                        @Override
                        public void onVideoPlayError() {
                            long startTime = System.currentTimeMillis();
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1692003432241L) {
                                System.out.println(("" + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{})));
                            }

                        }

                        @Override
                        public void onAdClicked() {
                            long startTime = System.currentTimeMillis();
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // adListener may be null, so every forward to it is guarded.
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1692003432241L) {
                                System.out.println(("" + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{})));
                            }

                        }

                        @Override
                        public void onAdShow() {
                            long startTime = System.currentTimeMillis();
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            long endTime = System.currentTimeMillis();
                            if (endTime - startTime > 1692003432241L) {
                                System.out.println(("" + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{})));
                            }

                        }
                    };
                    // Attached before adListener is notified, so interaction events are captured
                    // even if the ad is shown straight from onAdLoaded.
                    drawAd.setAdInteractionListener(interactionListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // An unusable result follows the same path as onError, moving to the next
                    // source and then recording a failure with a fixed message instead of an SDK
                    // code.
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1692003432241L) {
                    System.out.println(("" + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{})));
                }

            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1692003432242L) {
            System.out.println(("" + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

    }

    @Override
    protected void startLoad() {
        long startTime = System.currentTimeMillis();
        // fetchBidToken is passed as the action to runIfSdkReady instead of being called directly,
        // so the request goes through that base-class gate.
        runIfSdkReady(this::fetchBidToken);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1692003432242L) {
            System.out.println(("" + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1692003432242L) {
            System.out.println(("" + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // With no loaded ad or no activity the call does nothing and reports no error.
        if (drawAd != null && activity != null) {
            // Android's ViewGroup.addView throws IllegalStateException for a child that already
            // has a parent, so this check lets repeated doShow calls pass without adding the view
            // twice.
            if (drawAd.getDrawView(activity).getParent() == null) {
                // Without params or a banner container the ad is silently not shown.
                if (params != null && params.getBannerContainer() != null) {
                    // The listener is set again right before the view is attached to the
                    // container.
                    drawAd.setAdInteractionListener(interactionListener);
                    params.getBannerContainer().addView(drawAd.getDrawView(activity));
                }
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1692003432242L) {
            System.out.println(("" + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

    }

    // Reads the SDK's internal ad template via reflection and returns its first AdInfo
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Looks up a declared field of the concrete KsDrawAd class by a decoded name; if it is
        // absent, getDeclaredField throws NoSuchFieldException, which propagates through the
        // throws Throwable clause.
        Field adTemplateField = drawAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplateField.setAccessible(true);
        // The field value must be an AdTemplate or the cast throws ClassCastException; drawAd
        // being null throws NullPointerException at the getClass call above.
        AdTemplate adTemplate = (AdTemplate) adTemplateField.get(drawAd);
        AdInfo adInfo = null;
        // A null template or an empty adInfoList yields null; adInfoList itself is read without a
        // null check.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1692003432242L) {
            System.out.println(("" + (endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        return adInfo;
    }
}
