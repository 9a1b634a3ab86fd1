/*
 * Loads a Baidu native feed ad for one ad position and plugs it into the bidding loader flow
 * inherited from BiddingAdLoader. loadAfterInit asks BaiduNativeManager for feed ads. On success,
 * the callback keeps the first response, records its price when bidding, wraps it as nativeAdData
 * and notifies adListener. On failure, it records a stat and calls loadNext. doShow later wraps
 * the listener so that a shown bidding ad reports a win, and biddingECPMLoss reports a loss
 * through the same stored response. fetchAdObject reads a field of that response by reflection, so
 * loss reporting and fetching both need a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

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

public class BaiduFeedAd2 extends BiddingAdLoader {
    /**
     * Created once in the constructor and reused for every load of this loader.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad gets a non-empty list, and each later successful load
     * overwrites it. The show listener, loss reporting and fetchAdObject all read this one value.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd2(final Context context, AdSource source, final PositionConfigBean.PositionConfigItem adPositionItem
            , final IAdListener listener, AdWorkerParams params, String bidFloor) {
        super(context, source, adPositionItem, listener, params, bidFloor);
        // positionId comes from the superclass, so the super constructor call above must run first
        // to set it.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long callTime = System.currentTimeMillis();
        boolean result = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - callTime;
        if (elapsed > 1692003432594L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void loadAfterInit() {
        long callTime = System.currentTimeMillis();
        RequestParameters.Builder builder = createRequestBuilder();
        ViewGroup bannerContainer;
        int width = 0;
        // The width stays 0 when params or its banner container is missing, or when the container
        // has not been laid out yet. In that case the builder keeps its own default width. A
        // container laid out at 720 px requests width 720.
        if (params != null && (bannerContainer = params.getBannerContainer()) != null) {
            width = bannerContainer.getWidth();
        }
        if (width > 0) {
            builder.setWidth(width);
        }
        // The app sid is taken from the global config singleton on every load, just before the
        // request is sent.
        nativeManager.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long callTime = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // An empty or null list is handled like an SDK failure: the failure is recorded
                // and loadNext moves on to the next source.
                if (list == null || list.size() == 0) {
                    String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    loadFailStat(msg);
                    loadNext();
                } else {
                    // Only the first response is used; any further entries in the list are
                    // ignored.
                    nativeResponse = list.get(0);
                    if (isBidding()) {
                        // The price is parsed from the response's ECPM level string only in
                        // bidding mode, so non-bidding loads leave the current source price
                        // unchanged.
                        double ecpm = parsePrice(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpm);
                    }
                    // Style type 37 gets the BaiduNativeAd wrapper plus video material preloading.
                    // The cast below throws ClassCastException if the SDK returns some other
                    // NativeResponse implementation for this style.
                    if (nativeResponse.getStyleType() == 37) {
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                        XAdNativeResponse bdVideoXNativeResponse = (XAdNativeResponse) nativeResponse;
                        bdVideoXNativeResponse.preloadVideoMaterial();
                    } else {
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        nativeAdData = new BaiduSimpleFeedAd(nativeResponse, adListener);

                    }
                    // onAdLoaded fires only after nativeAdData has been assigned, so listeners
                    // reacting to it can already show the ad.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
                long elapsed = System.currentTimeMillis() - callTime;
                if (elapsed > 1692003432593L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int errorCode, String errorMsg) {
                long callTime = System.currentTimeMillis();
                // The message is the error code, a decoded separator and the SDK message. onNoAd
                // builds it the same way and follows the same stat-then-loadNext path.
                String msg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg;
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long elapsed = System.currentTimeMillis() - callTime;
                if (elapsed > 1692003432593L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int errorCode, String errorMsg) {
                long callTime = System.currentTimeMillis();
                String msg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg;
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long elapsed = System.currentTimeMillis() - callTime;
                if (elapsed > 1692003432593L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long callTime = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - callTime;
                if (elapsed > 1692003432593L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long callTime = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - callTime;
                if (elapsed > 1692003432593L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long callTime = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - callTime;
                if (elapsed > 1692003432593L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - callTime;
        if (elapsed > 1692003432594L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object fetchAdObject() throws Throwable {
        long callTime = System.currentTimeMillis();
        ReflectUtils fd = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object value = fd.get();
        long elapsed = System.currentTimeMillis() - callTime;
        if (elapsed > 1692003432594L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long callTime = System.currentTimeMillis();
        super.biddingECPMLoss(adLoader);
        if (nativeResponse != null) {
            String currentPrice = getPriceDesc();
            HashMap map = buildReportMap(adLoader);
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + currentPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + map.toString());

            nativeResponse.biddingFail(currentPrice, map);
        }
        long elapsed = System.currentTimeMillis() - callTime;
        if (elapsed > 1692003432594L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long callTime = System.currentTimeMillis();
        if (nativeAdData != null) {
            CompositeAdListener mListener = new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long callTime = System.currentTimeMillis();
                    // super.onAdShowed forwards the event to the wrapped adListener before the win
                    // report, so callers see the show even if the report throws.
                    super.onAdShowed();
                    
                    if (isBidding() && nativeResponse != null) {//通知竞胜
                        AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{})
                                + nativeResponse.getECPMLevel());
                        // The win is reported with the response's own ECPM level. This happens on
                        // every onAdShowed call in bidding mode, not just the first one.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsed = System.currentTimeMillis() - callTime;
                    if (elapsed > 1692003432594L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            };

            // This overwrites whatever listener nativeAdData was built with in onNativeLoad. The
            // composite still forwards events to adListener.
            nativeAdData.setAdListener(mListener);
        }
        renderNativeView();
        long elapsed = System.currentTimeMillis() - callTime;
        if (elapsed > 1692003432594L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long callTime = System.currentTimeMillis();
        AdSourceType result = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - callTime;
        if (elapsed > 1692003432594L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
