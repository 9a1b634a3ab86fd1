/*
 * Loads and shows a Baidu splash ad for one ad position, as one source in the flow of
 * BiddingAdLoader. loadAfterInit builds a request sized to the screen, creates the SplashAd with a
 * listener and starts the load. The listener reports failures through loadFailStat and loadNext.
 * On cache success it stores the eCPM when bidding and tells adListener the ad is loaded. Later,
 * doShow renders the ad into the banner container from params, biddingECPMLoss reports a lost
 * auction to the SDK, and destroy frees the ad; doShow and fetchAdObject assume loadAfterInit has
 * already created it.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdConfigManager;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 开屏
 */
public class SplashAdLoader extends BiddingAdLoader {
    /**
     * The SDK ad that loadAfterInit creates. It is null before then, and the listener, doShow,
     * fetchAdObject, biddingECPMLoss and destroy all read it.
     */
    private SplashAd splashAd;


    /**
     * Returns the base class answer unchanged; the timing around it does not affect the result.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        // Each method here uses this timing pattern: it prints the elapsed milliseconds with a
        // message only when they exceed timeThreshold, and the method's outcome never depends on
        // it.
        long timeThreshold = 1692003432583L;
        long startTime = System.currentTimeMillis();
        boolean isSupport = super.isSupportCalculateECPM();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > timeThreshold) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isSupport;
    }

    /**
     * Passes every argument to BiddingAdLoader; the ad itself is not created until loadAfterInit.
     */
    public SplashAdLoader(Context context, AdSource adContainer, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams params, String mTag) {
        super(context, adContainer, positionConfigItem, adListener, params, mTag);
    }

    /**
     * Results of this load arrive only through the listener callbacks, not through a return value.
     */
    @Override
    protected void loadAfterInit() {
        long timeThreshold = 1692003432583L;
        long startTime = System.currentTimeMillis();
        // Size comes from the screen's dp dimensions in the current configuration, so a 360 x 800
        // dp screen requests width 360 and height 800. Three extra key/value pairs are added on
        // top of what createRequestBuilder already set.
        RequestParameters.Builder builder = createRequestBuilder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                .addExtra(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                .addExtra(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The SDK gets the application context rather than context, so the ad object is not tied
        // to one Activity.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, builder.build(),
                new SplashInteractionListener() {
                    // Only times itself; adListener hears of the load later, in onAdCacheSuccess.
                    @Override
                    public void onADLoaded() {//广告加载成功，但是不代表有广告可以播放，详见onAdCacheSuccess
                        long startTime = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > timeThreshold) {
                            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // Logs the SDK message, records it as a failure stat, then calls loadNext, the
                    // same two steps onAdCacheFailed takes.
                    @Override
                    public void onAdFailed(String message) {
                        long startTime = System.currentTimeMillis();
                        AppLogger.error(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                        loadFailStat(message);
                        loadNext();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > timeThreshold) {
                            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // Fires once the ad material is cached, which is the point this loader treats
                    // the ad as ready.
                    @Override
                    public void onAdCacheSuccess() {
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // In bidding mode the SDK's eCPM level string is converted by parsePrice
                        // and stored as this source's price before adListener is told. Listeners
                        // reacting to onAdLoaded therefore already see the price.
                        if (isBidding()) {
                            setCurADSourceEcpmPrice(parsePrice(splashAd.getECPMLevel()));
                        }
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > timeThreshold) {
                            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // The SDK passes no message here, so a fixed text is recorded before moving on
                    // with loadNext.
                    @Override
                    public void onAdCacheFailed() {//广告物料缓存失败
                        long startTime = System.currentTimeMillis();
                        loadFailStat("ad material caching failed");
                        loadNext();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > timeThreshold) {
                            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // Only logs; adListener is not notified when the landing page closes.
                    @Override
                    public void onLpClosed() {//广告落地页关闭
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > timeThreshold) {
                            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // After adListener is told the ad was shown, the ad's own eCPM level is
                    // reported back to the SDK as the winning price.
                    @Override
                    public void onAdPresent() {//广告展示成功
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        if (splashAd != null) {
                            // The debug line joins the source type, positionId and eCPM level.
                            AppLogger.debug(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + getSource().getSourceType() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
                                    + positionId + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + splashAd.getECPMLevel());
                            // biddingSuccess receives the same eCPM level string that
                            // onAdCacheSuccess parsed into the price.
                            splashAd.biddingSuccess(splashAd.getECPMLevel());
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > timeThreshold) {
                            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // Forwards the dismissal to adListener as onAdClosed.
                    @Override
                    public void onAdDismissed() {//广告消失
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > timeThreshold) {
                            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    // Forwards the click to adListener as onAdClicked.
                    @Override
                    public void onAdClick() {//广告被点击
                        long startTime = System.currentTimeMillis();
                        AppLogger.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > timeThreshold) {
                            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });

        // The app SID is read from the global AdConfigManager params and must be set before load
        // is called for it to apply to this request.
        splashAd.setAppSid(AdConfigManager.getParams().getBaiduAppSid());
        splashAd.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > timeThreshold) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the SDK's internal ad object through two levels of reflection
    @Override
    protected Object fetchAdObject() throws Throwable {
        long timeThreshold = 1692003432583L;
        long startTime = System.currentTimeMillis();
        // Reads one field of splashAd, then one field of that field's value. Any failure in either
        // lookup is thrown to the caller, as the method declares Throwable.
        Object adObject = ReflectUtils.reflect((Object) ReflectUtils.reflect(splashAd)
                .field(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get())
                .field(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > timeThreshold) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adObject;
    }

    @Override
    protected void biddingECPMLoss(AdLoader currentAppAdLoader) {
        long timeThreshold = 1692003432583L;
        long startTime = System.currentTimeMillis();
        // The base class handles the loss first; the SDK call below happens only if an ad was
        // created.
        super.biddingECPMLoss(currentAppAdLoader);
        if (null != splashAd) {
            // getPriceDesc supplies the price passed to the SDK as the winner's price, and
            // buildReportMap builds the extra report data from the winning loader.
            String winerPrice = getPriceDesc();
            HashMap map = buildReportMap(currentAppAdLoader);
            // The debug line joins the source type, positionId, winning price and report map.
            AppLogger.debug(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
                    + getSource().getSourceType() + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
                    + positionId + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
                    + winerPrice + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + map.toString());
            // Tells the SDK this ad lost, using the price and map prepared above.
            splashAd.biddingFail(winerPrice, map);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > timeThreshold) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long timeThreshold = 1692003432583L;
        long startTime = System.currentTimeMillis();
        // Without a banner container there is nowhere to render the splash, so it logs the error,
        // shows a debug toast and returns without calling show.
        if (params.getBannerContainer() == null) {
            String msg = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.error(AD_LOG_TAG, msg);
            debugToast(msg);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > timeThreshold) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Renders into the container from params; splashAd must already exist from loadAfterInit.
        splashAd.show(params.getBannerContainer());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > timeThreshold) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long timeThreshold = 1692003432583L;
        long startTime = System.currentTimeMillis();
        // The fixed type SPLASH identifies this loader's ad format, whatever the position config
        // says.
        AdSourceType type = AdSourceType.SPLASH;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > timeThreshold) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    public void destroy() {
        long timeThreshold = 1692003432583L;
        long startTime = System.currentTimeMillis();
        // Base cleanup runs first, then the SDK ad is destroyed only if loadAfterInit ever created
        // it.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > timeThreshold) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
