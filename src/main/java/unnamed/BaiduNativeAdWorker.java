/*
 * Loads one native feed ad through BaiduNativeManager for a configured position and wraps it for
 * display inside the bidding loader framework. The constructor creates the manager, and
 * loadAfterInit sets the app sid and requests feeds. The success callback keeps the first response
 * in nativeResponse, records its price when bidding, builds nativeAdData and notifies adListener.
 * Empty results and errors record a failure stat and call loadNext. fetchAdObject, biddingECPMLoss
 * and the show listener built in doShow all read nativeResponse, so they see a response only after
 * a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduNativeAdWorker extends BiddingAdLoader{
    /**
     * Created once in the constructor and reused by every call to loadAfterInit.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Holds the first response of the most recent non-empty load and stays null until one arrives.
     * A failed or empty load returns before assigning it, so any earlier response is kept.
     */
    private NativeResponse nativeResponse;

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        // Returns the superclass answer unchanged.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432586L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    public BaiduNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String containerKey) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, containerKey);
        // The superclass constructor runs first, so this reads whatever positionId that
        // constructor left in the inherited field.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        RequestParameters requestParameters = createRequestBuilder().build();
        // The app sid is read from the global AdConfigManager and set on each load, before the
        // request is sent.
        nativeManager.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        // onNativeLoad is the only success path. onNativeFail and onNoAd both end in loadFailStat
        // and loadNext, and the video and landing-page callbacks only log.
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list counts as a failure, so the chain moves to the next source
                // instead of building an ad from nothing.
                if(list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1692003432585L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first response is used, and any further entries in the list are
                // ignored.
                nativeResponse = list.get(0);
                // In bidding mode the response's ECPM level string goes through parsePrice and is
                // stored as this source's price. This happens before onAdLoaded fires, so
                // listeners see the price already set.
                if (isBidding()) {
                    double price = parsePrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // Responses with style type 37 are wrapped as BaiduNativeAd, and all other style
                // types become a BaiduSimpleFeedAd.
                if(nativeResponse.getStyleType() == 37) {
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);

                    // The cast assumes the SDK hands back an XAdNativeResponse for this style
                    // type, and a different runtime type would throw ClassCastException here. The
                    // video material is preloaded right after the wrapper is built.
                    XAdNativeResponse response = (XAdNativeResponse) nativeResponse;
                    response.preloadVideoMaterial();
                }else{
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    nativeAdData = new BaiduSimpleFeedAd(nativeResponse, adListener);

                }

                // adListener may be null. onAdLoaded is called only after nativeAdData has been
                // assigned on either branch.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003432585L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int code, String message) {
                long startTime = System.currentTimeMillis();
                // The error text is the numeric code, a decoded separator and the SDK message. The
                // same string is logged and passed to loadFailStat.
                String errorMsg = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) +errorMsg);
                loadFailStat(errorMsg);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003432585L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int code, String message) {
                long startTime = System.currentTimeMillis();
                String errorMsg = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) +errorMsg);
                loadFailStat(errorMsg);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003432585L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003432585L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003432585L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003432585L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432586L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the wrapped ad object out of the Baidu response by reflection.
    @Override
    protected Object fetchAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a field of nativeResponse by name through ReflectUtils. Any reflection error is
        // thrown to the caller as a Throwable.
        Object adObject = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432586L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adObject;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Always reports FEED, whichever wrapper onNativeLoad built.
        AdSourceType type = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432586L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winnerAdDataRef) {
        long startTime = System.currentTimeMillis();
        // The superclass handling runs first. The SDK is told of the loss only if a response was
        // loaded, and it receives getPriceDesc and the report map built from the winning loader.
        super.biddingECPMLoss(winnerAdDataRef);
        if (nativeResponse != null) {
            String winSourceName = getPriceDesc();
            HashMap paramsMap = buildReportMap(winnerAdDataRef);
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winSourceName + StringDecoder.decode(new byte[]{}, new byte[]{}) + paramsMap.toString());
            nativeResponse.biddingFail(winSourceName, paramsMap);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432586L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The listener is replaced only when nativeAdData exists. The CompositeAdListener still
        // forwards events to the original adListener, with null as its second argument.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    // The show is forwarded first. In bidding mode the SDK is then told it won, at
                    // the response's own ECPM level, so the win is reported only once the ad is
                    // actually shown.
                    super.onAdShowed();
                    if (BaiduNativeAdWorker.this.isBidding() && nativeResponse != null) {
                        AppLogger.debug(AD_LOG_TAG,  StringDecoder.decode(new byte[]{}, new byte[]{}) + BaiduNativeAdWorker.this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1692003432586L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // adStyle is set before renderNativeView, which runs even when nativeAdData is null and no
        // listener was attached.
        adStyle = 2;
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432586L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
