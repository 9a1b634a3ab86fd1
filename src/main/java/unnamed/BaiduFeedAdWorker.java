/*
 * Loads a Baidu native feed ad for one ad position and wires it into the bidding loader flow. The
 * constructor creates one BaiduNativeManager bound to positionId. loadAfterInit requests feed ads,
 * keeps the first NativeResponse, records its price when bidding, wraps it in a BaiduFeedAd stored
 * as nativeAdData and notifies the listener. Each failure path in the load listener records a
 * failure stat and calls loadNext. Later calls depend on the kept response: doShow reports a
 * bidding win once the ad is shown, biddingECPMLoss reports a loss to Baidu, and fetchAdObject
 * reads one of its fields by reflection, so they expect a successful load first.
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
 * 百度信息流广告加载器
 */
public class BaiduFeedAdWorker extends BiddingAdLoader {
    /**
     * Created once per worker and reused for every load request; it is bound to positionId as read
     * after the superclass constructor returns, so that constructor must already have set it.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * The first ad from the latest successful load. It stays null until onNativeLoad receives a
     * non-empty list, and fetchAdObject, biddingECPMLoss and doShow all read it.
     */
    private NativeResponse nativeResponse;

    @Override
    public boolean isSupportCalculateECPM() {
        long x_ = System.currentTimeMillis();
        boolean isSupport = super.isSupportCalculateECPM();
        long _x_ = System.currentTimeMillis() - x_;
        if (_x_ > 1692003432590L) {
            System.out.println(_x_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isSupport;
    }

    public BaiduFeedAdWorker(Context context, AdSource adConfig, PositionConfigBean.PositionConfigItem adPosition, IAdListener adListener, AdWorkerParams adWorkerParams, String adId) {
        super(context, adConfig, adPosition, adListener, adWorkerParams, adId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        long x_ = System.currentTimeMillis();
        // Request parameters come from the superclass builder. The app SID is set on the manager
        // right before each load, so a changed value from AdConfigManager applies to the next
        // request.
        final RequestParameters requestParameters = createRequestBuilder().build();
        nativeManager.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long x_ = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is handled like a load error: the failure is recorded,
                // loadNext is called, and nativeResponse keeps whatever it held before.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    long _x_ = System.currentTimeMillis() - x_;
                    if (_x_ > 1692003432589L) {
                        System.out.println(_x_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is used; any further entries in the list are ignored.
                nativeResponse = list.get(0);
                // In bidding mode the ad's ECPM level string is parsed into a numeric price, which
                // becomes this source's current price for comparison against other loaders.
                if (isBidding()) {
                    String ecpm = nativeResponse.getECPMLevel();
                    double price = parsePrice(ecpm);
                    setCurADSourceEcpmPrice(price);
                }
                // The wrapper is built before onAdLoaded fires, so a listener that reacts to the
                // load immediately already finds nativeAdData set.
                nativeAdData = new BaiduFeedAd(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long _x_ = System.currentTimeMillis() - x_;
                if (_x_ > 1692003432589L) {
                    System.out.println(_x_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                long x_ = System.currentTimeMillis();
                String msg = errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long _x_ = System.currentTimeMillis() - x_;
                if (_x_ > 1692003432589L) {
                    System.out.println(_x_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int statusCode, String message) {
                long x_ = System.currentTimeMillis();
                String msg = statusCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(msg);
                loadNext();
                long _x_ = System.currentTimeMillis() - x_;
                if (_x_ > 1692003432589L) {
                    System.out.println(_x_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long x_ = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long _x_ = System.currentTimeMillis() - x_;
                if (_x_ > 1692003432589L) {
                    System.out.println(_x_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long x_ = System.currentTimeMillis();
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long _x_ = System.currentTimeMillis() - x_;
                if (_x_ > 1692003432589L) {
                    System.out.println(_x_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                long x_ = System.currentTimeMillis();
                long _x_ = System.currentTimeMillis() - x_;
                if (_x_ > 1692003432589L) {
                    System.out.println(_x_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long _x_ = System.currentTimeMillis() - x_;
        if (_x_ > 1692003432590L) {
            System.out.println(_x_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long x_ = System.currentTimeMillis();
        AdSourceType result = AdSourceType.FEED;
        long _x_ = System.currentTimeMillis() - x_;
        if (_x_ > 1692003432590L) {
            System.out.println(_x_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected Object fetchAdObject() throws Throwable {
        long x_ = System.currentTimeMillis();
        final ReflectUtils reflect = ReflectUtils.reflect(nativeResponse);
        Object result = reflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long _x_ = System.currentTimeMillis() - x_;
        if (_x_ > 1692003432590L) {
            System.out.println(_x_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        long x_ = System.currentTimeMillis();
        super.biddingECPMLoss(winner);
        if (nativeResponse != null) {
            String priceDesc = getPriceDesc();
            HashMap<String, Object> baiduProperties = buildReportMap(winner);
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + priceDesc + StringDecoder.decode(new byte[]{}, new byte[]{}) + baiduProperties.toString());
            nativeResponse.biddingFail(priceDesc, baiduProperties);
        }
        long _x_ = System.currentTimeMillis() - x_;
        if (_x_ > 1692003432590L) {
            System.out.println(_x_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long x_ = System.currentTimeMillis();
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long x_ = System.currentTimeMillis();
                    super.onAdShowed();
                    if (isBidding() && nativeResponse != null) {
                        AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long _x_ = System.currentTimeMillis() - x_;
                    if (_x_ > 1692003432589L) {
                        System.out.println(_x_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        // Rendering runs even when nativeAdData is null. The listener swap above happens only when
        // an ad was wrapped during loading.
        renderNativeView();
        long _x_ = System.currentTimeMillis() - x_;
        if (_x_ > 1692003432590L) {
            System.out.println(_x_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
