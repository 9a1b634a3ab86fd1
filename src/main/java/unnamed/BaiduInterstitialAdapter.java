/*
 * Connects the Baidu express interstitial SDK to the bidding ad loader framework. loadAfterInit
 * creates the SDK ad object and attaches a listener. That listener passes load, click, close and
 * exposure events to adListener, and on load failure it records the error and calls loadNext.
 * doShow later displays the ad if it is ready, and biddingECPMLoss reports a lost bid back to the
 * SDK. The interstitialAd field is shared state set only by loadAfterInit, so showing, loss
 * reporting and fetchAdObject all depend on a load having started first. Every overridden method
 * and callback also times its own body and prints only when the elapsed milliseconds exceed a
 * fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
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

public class BaiduInterstitialAdapter extends BiddingAdLoader {

    /**
     * Returns the parent's answer unchanged; the timing around the call does not affect the
     * result.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long id = System.currentTimeMillis();
        boolean b = super.isSupportCalculateECPM();
        long key = System.currentTimeMillis() - id;
        if (key > 1692003432584l) {
            System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return b;
    }

    /**
     * Stays null until loadAfterInit runs. doShow and biddingECPMLoss check for null, but
     * fetchAdObject reads it without a check, so it relies on a load having run.
     */
    private ExpressInterstitialAd interstitialAd;

    /**
     * Hands every argument to the parent and sets no state of its own, so interstitialAd is still
     * null after construction.
     */
    public BaiduInterstitialAdapter(Context ctx, AdSource adsource,
                                    PositionConfigBean.PositionConfigItem position, IAdListener listener,
                                    AdWorkerParams adWorkerParams, String requestId) {
        super(ctx, adsource, position, listener, adWorkerParams, requestId);

    }

    @Override
    protected void loadAfterInit() {
        long id = System.currentTimeMillis();
        // application and positionId come from the parent loader; each load creates a fresh ad
        // object and replaces any earlier one in the field.
        interstitialAd = new ExpressInterstitialAd(application, positionId);
        // The app id is read from the shared AdConfigManager singleton and must be set before
        // load() is called further down.
        interstitialAd.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
        // The listener is registered before setRequestParameters and load, so it is already in
        // place when the SDK reports the result of this load.
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdCacheSuccess() {
                long id = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                long key = System.currentTimeMillis() - id;
                if (key > 1692003432584l) {
                    System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            @Override
            public void onAdCacheFailed() {
                long id = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                long key = System.currentTimeMillis() - id;
                if (key > 1692003432584l) {
                    System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            @Override
            public void onADLoaded() {
                long id = System.currentTimeMillis();
                // When bidding, the SDK's ECPM level string is turned into a number by parsePrice
                // and stored as this source's price. This runs before adListener.onAdLoaded, so
                // the price is already set when listeners react to the load.
                if (isBidding()) {
                    double price = parsePrice(interstitialAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }

                // With no adListener the load goes unreported, although a bidding price has still
                // been recorded above.
                if (adListener != null) {
                    AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    adListener.onAdLoaded();
                }
                long key = System.currentTimeMillis() - id;
                if (key > 1692003432584l) {
                    System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            @Override
            public void onAdClick() {
                long id = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long key = System.currentTimeMillis() - id;
                if (key > 1692003432584l) {
                    System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            @Override
            public void onAdClose() {
                long id = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long key = System.currentTimeMillis() - id;
                if (key > 1692003432584l) {
                    System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            @Override
            public void onAdFailed(int error, String message) {
                long id = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                // onAdFailed and onNoAd are handled the same way. The error code and message are
                // recorded first, then loadNext moves the request on, so the statistic is logged
                // before the next source starts.
                loadFailStat(error, message);
                loadNext();
                long key = System.currentTimeMillis() - id;
                if (key > 1692003432584l) {
                    System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            @Override
            public void onNoAd(int error, String message) {
                long id = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                loadFailStat(error, message);
                loadNext();
                long key = System.currentTimeMillis() - id;
                if (key > 1692003432584l) {
                    System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            @Override
            public void onADExposed() {
                long id = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long key = System.currentTimeMillis() - id;
                if (key > 1692003432584l) {
                    System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            @Override
            public void onADExposureFailed() {
                long id = System.currentTimeMillis();
                // An exposure failure is reported as a show failure with the same code that doShow
                // uses when the ad is not ready.
                notifyShowFailed(-100, StringDecoder.decode(new byte[] {}, new byte[] {}));
                long key = System.currentTimeMillis() - id;
                if (key > 1692003432584l) {
                    System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }


            // Both video download callbacks only log and change no state.
            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                long id = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                long key = System.currentTimeMillis() - id;
                if (key > 1692003432584l) {
                    System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                long id = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                long key = System.currentTimeMillis() - id;
                if (key > 1692003432584l) {
                    System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            // Closing the landing page is only logged; it does not count as closing the ad, so
            // onAdClosed is not sent here.
            @Override
            public void onLpClosed() {
                long id = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
                long key = System.currentTimeMillis() - id;
                if (key > 1692003432584l) {
                    System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }
        });
        // Request parameters come from the parent's builder and are attached before load(), which
        // starts the request whose outcome arrives through the listener above.
        interstitialAd.setRequestParameters(createRequestBuilder().build());
        interstitialAd.load();
        long key = System.currentTimeMillis() - id;
        if (key > 1692003432584l) {
            System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Reads one field of the SDK ad object and then one field of the value found there, both
     * through ReflectUtils, and returns the inner value. Any reflection failure propagates to the
     * caller, as the Throwable declaration allows.
     */
    @Override
    protected Object fetchAdObject() throws Throwable {
        long id = System.currentTimeMillis();
        Object o = ReflectUtils.reflect(interstitialAd).field(StringDecoder.decode(new byte[] {}, new byte[] {})).get();
        o = ReflectUtils.reflect(o).field(StringDecoder.decode(new byte[] {}, new byte[] {})).get();
        long key = System.currentTimeMillis() - id;
        if (key > 1692003432584l) {
            System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return o;
    }

    /**
     * Runs the parent's loss handling first, then tells the SDK about the lost bid only if an ad
     * object was created. The price description and the report map built from the given loader are
     * logged with the source type and position id, and then passed to biddingFail.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long id = System.currentTimeMillis();
        super.biddingECPMLoss(adLoader);
        if (interstitialAd != null) {
            String priceDesc = getPriceDesc();
            HashMap reportMap = buildReportMap(adLoader);
            AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + getSource().getSourceType() + StringDecoder.decode(new byte[] {}, new byte[] {}) + positionId + StringDecoder.decode(new byte[] {}, new byte[] {}) + priceDesc + StringDecoder.decode(new byte[] {}, new byte[] {}) + reportMap.toString());
            interstitialAd.biddingFail(priceDesc, reportMap);
        }
        long key = System.currentTimeMillis() - id;
        if (key > 1692003432584l) {
            System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Shows the ad only when it exists and the SDK reports it ready; otherwise a show failure is
     * reported, so each call ends in either a show or a failure notice.
     */
    @Override
    protected void doShow(Activity activity) {
        long id = System.currentTimeMillis();
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(activity);
        } else {
            notifyShowFailed(-100, StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        long key = System.currentTimeMillis() - id;
        if (key > 1692003432584l) {
            System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Always reports the INTERACTION source type for this interstitial adapter.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long id = System.currentTimeMillis();
        AdSourceType type = AdSourceType.INTERACTION;
        long key = System.currentTimeMillis() - id;
        if (key > 1692003432584l) {
            System.out.println(key + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return type;
    }
}
