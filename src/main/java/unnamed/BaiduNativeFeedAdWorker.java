/*
 * Loads one Baidu native feed ad and shows it inside the banner container passed in the worker
 * params. loadAfterInit sends a screen-wide 16:9 request, and the SDK callbacks either keep the
 * first response or record a failure and move on with loadNext. The kept response is shared by
 * doShow, biddingECPMLoss and fetchAdObject, so those only take effect after a successful load. In
 * bidding mode the response's ECPM level becomes this source's price, a win is reported when the
 * ad is shown, and a loss is reported through biddingFail.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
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
 * 百度广告
 * 百度Native信息流
 */

public class BaiduNativeFeedAdWorker extends BiddingAdLoader{
    /**
     * Built once in the constructor for positionId and reused for every load request of this
     * worker.
     */
    private final BaiduNativeManager baiduNativeManager;

    /**
     * Stays null until onNativeLoad receives a non-empty list, so the bidding reports and doShow's
     * win report skip their work before that.
     */
    private NativeResponse nativeResponse;


    public BaiduNativeFeedAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String appPosId) {
        super(context, source, positionConfigItem, adListener, params,appPosId);
        baiduNativeManager = new BaiduNativeManager(context,positionId, true);
    }


    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void loadAfterInit() {
                // The height is width divided by 16/9, so a 1080-pixel-wide screen gives 1080 /
                // 1.777… = 607.5, which the int cast truncates to 607.
                int bannerWidth = ScreenUtils.getAppScreenWidth();
                final RequestParameters build = createRequestBuilder()
                        .setWidth(bannerWidth)
                        .setHeight((int)(bannerWidth /(16f/9f))).build();
                // The app SID is set on every load, just before the request, from the global ad
                // config.
                baiduNativeManager.setAppSid(AdConfigManager.getInstance().getBaiduAppSid());
                baiduNativeManager.loadFeedAd(build, new BaiduNativeManager.FeedAdListener() {
                    @Override
                    public void onNativeLoad(List<NativeResponse> feeds) {
                        AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));

                        // A null or empty list is handled as a failed load, just like the SDK's
                        // fail and no-ad callbacks.
                        if (feeds != null && feeds.size() != 0) {
                            // Only the first response is kept, and any others in the list are
                            // ignored.
                            nativeResponse = feeds.get(0);

                            // The price is recorded before onAdLoaded is signalled, so it is
                            // already set when listeners react to the load.
                            if(isBidding()){
                                double ecpmPrice = parsePrice(nativeResponse.getECPMLevel());
                                setCurADSourceEcpmPrice(ecpmPrice);
                            }

                            nativeAdData = new BaiduNativeAd(context,nativeResponse,adListener);

                            // The cast assumes the SDK hands back its XAdNativeResponse type,
                            // which is what exposes the video preload.
                            XAdNativeResponse xAdNativeResponse = (XAdNativeResponse) nativeResponse;
                            xAdNativeResponse.preloadVideoMaterial();

                            if(adListener != null){
                                adListener.onAdLoaded();
                            }
                        } else {
                            // Each failure path records a load-fail stat and then calls loadNext
                            // to fall through to the next source.
                            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                            loadFailStat(msg);
                            loadNext();
                        }
                    }

                    @Override
                    public void onNativeFail(int reason,String desc) {
                        String msg = reason+StringDecoder.decode(new byte[]{}, new byte[]{})+desc;
                        AppLogger.error(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+msg);
                        loadFailStat(msg);
                        loadNext();
                    }

                    @Override
                    public void onNoAd(int reason,String message) {
                        String msg = reason+StringDecoder.decode(new byte[]{}, new byte[]{})+message;
                        AppLogger.error(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+msg);
                        loadFailStat(msg);
                        loadNext();
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onLpClosed() {
                        AppLogger.info(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });

    }

    @Override
    protected void biddingECPMLoss(AdLoader winLoader) {
        // The base loss handling runs first, and the SDK loss report follows only if a response
        // was loaded.
        super.biddingECPMLoss(winLoader);

        if(nativeResponse != null){
            String type = getPriceDesc();
            HashMap<String,Object> info = buildReportMap(winLoader);
            AppLogger.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+getSource().getSourceType()
                    +StringDecoder.decode(new byte[]{}, new byte[]{})+positionId +StringDecoder.decode(new byte[]{}, new byte[]{})+type+StringDecoder.decode(new byte[]{}, new byte[]{})+info.toString());
            // Sends the price description and the map built from the winning loader to the SDK as
            // the losing bid.
            nativeResponse.biddingFail(type,info);
        }
    }


    @Override
    protected Object fetchAdObject() throws Throwable {
        // Reads a private field of the kept response by reflection, and any failure is passed on
        // through the declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    protected boolean isVideo() {
        // Always returns true, whatever kind of material the response actually has.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // A missing params object or banner container is a show failure with code -100, and
        // nothing is rendered in that case.
        if(params != null && params.getBannerContainer() != null ){
            if(nativeAdData != null){
                // Wraps the outer listener so its callbacks still run, and adds a bidding win
                // report once the ad is shown.
                nativeAdData.setAdListener(new CompositeAdListener(adListener,null){
                    @Override
                    public void onAdShowed() {
                        super.onAdShowed();

                        // The win is reported with the response's own ECPM level, and only in
                        // bidding mode.
                        if(isBidding() && nativeResponse != null){
                            AppLogger.debug(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+getSource().getSourceType()
                                    +StringDecoder.decode(new byte[]{}, new byte[]{})+positionId +StringDecoder.decode(new byte[]{}, new byte[]{})+nativeResponse.getECPMLevel());
                            //竞胜上报
                            nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                        }

                    }
                });
            }
           // Rendering goes ahead even when nativeAdData is null, since that check only guards the
           // listener wrapping.
           renderNativeView();
        }else {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.error(AD_LOG_TAG, msg);
            showFailStat(msg);
            notifyShowFailed(-100, msg);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

}
