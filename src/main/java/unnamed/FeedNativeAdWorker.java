/*
 * Loads one Baidu feed native ad through the BaiduNativeManager created in the constructor and
 * reports the result to the shared ad listener. loadAfterInit sets the app sid from
 * AdConfigManager and sends the request. An empty result, a failure or a no-ad answer records a
 * failure and moves on with loadNext. A successful result stores the first NativeResponse, sets
 * its bid price when bidding, wraps it in BaiduFeedAd as nativeAdData and calls onAdLoaded.
 * biddingECPMLoss, fetchAdObject and doShow all read that stored response, so they only act on an
 * ad after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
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

/**
 *
 * 百度信息流原生广告
 *
 */
public class FeedNativeAdWorker extends BiddingAdLoader {
    /**
     * Created once per worker and bound to one position id; every load call reuses it.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Set only in onNativeLoad, to the first item of a non-empty list; it stays null until then,
     * which the null checks in biddingECPMLoss and onAdShowed guard against.
     */
    private NativeResponse nativeResponse;

    public FeedNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener adListener, AdWorkerParams adWorkerParams, String adStyle) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adStyle);
        // positionId is a superclass field, so it is read only after the super call has run.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432587L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return supportCalculateECPM;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Reports this worker as a feed source.
        AdSourceType type = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432587L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        //创建 RequestParameters
        RequestParameters requestParameters = createRequestBuilder().build();
        // Set just before loadFeedAd so that each request carries the app sid currently held by
        // AdConfigManager.
        nativeManager.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        // The callbacks run later, when the SDK answers; every failure path calls loadFailStat and
        // then loadNext, so the loader chain moves on instead of waiting.
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is treated like a failed load, so the next source is tried
                // rather than leaving this load unanswered.
                if (list == null || list.size() == 0) {
                    FeedNativeAdWorker.this.loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    FeedNativeAdWorker.this.loadNext();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1692003432586L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first response is kept; any further items in the list are ignored.
                nativeResponse = list.get(0);
                // In bidding mode the SDK's ECPM level string is parsed into the price used as
                // this source's bid; outside bidding no price is set.
                if (isBidding()) {
                    double cpm = parsePrice(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(cpm);
                }
                // nativeAdData is the object that doShow later gives a listener and renders.
                nativeAdData = new BaiduFeedAd(context, nativeResponse, adListener);
                // The listener may be null, so the load succeeds silently in that case.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003432586L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int errorCode, String failMsg) {
                long startTime = System.currentTimeMillis();
                // Joins the error code and the SDK message into one string, used both for the log
                // and for loadFailStat.
                String errMsg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + failMsg;
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                loadFailStat(errMsg);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003432586L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int errorCode, String failMsg) {
                long startTime = System.currentTimeMillis();
                String errMsg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + failMsg;
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                loadFailStat(errMsg);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003432586L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003432586L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003432586L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003432586L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432587L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        long startTime = System.currentTimeMillis();
        // The base class handles the loss first; the SDK is told only if a response was actually
        // received.
        super.biddingECPMLoss(winner);
        if (nativeResponse != null) {
             //竞价失败，回调给广告源，告知失败原因
            String ecpmFen = getPriceDesc();
            // Built from the winning loader, so the SDK learns who won this auction.
            HashMap reportMap = buildReportMap(winner);
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmFen
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportMap.toString());
            // Tells the SDK that this response lost the auction.
            nativeResponse.biddingFail(ecpmFen, reportMap);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432587L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object fetchAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a field of the stored response by reflection, with the field name taken from
        // StringDecoder; any reflection failure passes to the caller through throws Throwable.
        Object adObject = ReflectUtils.reflect(nativeResponse)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432587L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adObject;
    }

    @Override
    protected void doShow(Activity aty) {
        long startTime = System.currentTimeMillis();
        // With no loaded ad the listener is not wrapped, but renderNativeView still runs below.
        if (nativeAdData != null) {
            // CompositeAdListener keeps passing events to adListener; only onAdShowed is
            // overridden, to add the bidding report.
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    // The show event goes to the wrapped listener before the bidding report.
                    super.onAdShowed();
                    // A bidding win is reported when the ad is shown, not when it is loaded, and
                    // the ECPM level is used again as the winning price.
                    if (FeedNativeAdWorker.this.isBidding() && nativeResponse != null) {
                        AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                                + FeedNativeAdWorker.this.getSource().getSourceType()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1692003432587L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // Set right before renderNativeView, so that rendering runs with this style value.
        adStyle = 2;
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432587L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
