/*
 * Loads one template-rendered native express ad through the com.qq.e ad SDK, sized to the banner
 * container's width, and later shows it centered inside that container. loadAd builds a listener
 * whose onADLoaded keeps the first returned view in adView, the state that doShow, onBiddingWin,
 * applyBidResult, destroyAd and extractAdJson all read, so they only have something to act on
 * after a successful load. An empty result or an SDK no-fill hands control to loadNext. Bidding
 * outcomes reach the SDK view as win or loss notifications, and the view is destroyed through a
 * callback registered when doShow attaches it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.BannerController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

/**
 * 优量汇 模板渲染广告 和 banner广告
 */
public class NativeExpressBannerAd extends GdtRewardVideoLoader {

    /**
     * View from the last successful load. It stays null until onADLoaded gets a non-empty list.
     * Most methods check it for null, but extractAdJson dereferences it directly, so that method
     * may only run after a load.
     */
    private NativeExpressADView adView;

    /**
     * All arguments go to the base loader unchanged; this class adds no setup of its own.
     */
    public NativeExpressBannerAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
            IAdListener listener, AdWorkerParams params, String extra) {
        super(context, source, item, listener, params, extra);
    }

    @Override
    protected Object getAdvertisersInformation()throws Throwable{
        // Elapsed time is measured and printed only past a fixed threshold; the returned value
        // never depends on it.
        long before = System.currentTimeMillis();
        // Any failure inside the reflective field chain propagates out as a Throwable, so callers
        // must handle it.
        JSONObject adJson = extractAdJson();
        long requestTime = System.currentTimeMillis() - before;
        if (requestTime>1692003433691L) {
            System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adJson;
    }

    @Override
    protected void loadAd() {
        long before = System.currentTimeMillis();
        // The SDK calls these callbacks. adListener is checked for null in each one because the
        // base loader may have no listener attached.
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                long before = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is treated as no fill: loadNext moves on to the next
                // source, and neither loadSucceed nor adListener is touched.
                if (list == null || list.isEmpty()) {
                    loadNext();
                } else {
                    // Only the first view is kept, which matches the single ad requested by
                    // loadAD(1) below.
                    adView = list.get(0);
                    AdData bindData = adView.getBoundData();
                    // The price is set only when the view has bound data; otherwise whatever eCPM
                    // the base loader already holds is left as it is.
                    if (bindData != null) {
                        setEcpmPrice(bindData.getECPM(), bindData.getECPMLevel());
                    }
                    applyPlacementRequestId(adView.getExtraInfo());
                    // loadSucceed is set before onAdLoaded fires, so a listener that reacts at
                    // once already sees the loader as loaded.
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
                long requestTime = System.currentTimeMillis() - before;
                if (requestTime>1692003433690L) {
                    System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }


            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                long before = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long requestTime = System.currentTimeMillis() - before;
                if (requestTime>1692003433690L) {
                    System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }


            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                long before = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long requestTime = System.currentTimeMillis() - before;
                if (requestTime>1692003433690L) {
                    System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }


            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                long before = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long requestTime = System.currentTimeMillis() - before;
                if (requestTime>1692003433690L) {
                    System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }


            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                long before = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long requestTime = System.currentTimeMillis() - before;
                if (requestTime>1692003433690L) {
                    System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }


            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                long before = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long requestTime = System.currentTimeMillis() - before;
                if (requestTime>1692003433690L) {
                    System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }


            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                long before = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long requestTime = System.currentTimeMillis() - before;
                if (requestTime>1692003433690L) {
                    System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }


            }

            @Override
            public void onNoAD(AdError adError) {
                long before = System.currentTimeMillis();
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                sendStatUrl("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long requestTime = System.currentTimeMillis() - before;
                if (requestTime>1692003433690L) {
                    System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }


            }
        };
        // An activity context is preferred, and the application context is used only when there is
        // no activity.
        ContextWrapper context = activity != null ? activity : application;
        // Width is in dp and falls back to 320 when there is no container or it hasn't been laid
        // out yet (measured width 0 or less). Example: a 1080 px container with 24 px padding on
        // each side gives 1032 px, and at density 3 px2dp returns 344 dp.
        int width = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            int measureWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (measureWidth > 0) {
                width = SizeUtils.px2dp(measureWidth);
            }
        }
        // An empty or null bidToken means a plain request. Otherwise the token-bearing constructor
        // is used so the SDK serves the ad tied to that bid. Height is left to the SDK through
        // AUTO_HEIGHT.
        NativeExpressAD nativeExpressAD = TextUtils.isEmpty(bidToken) ?
                new NativeExpressAD(context, new ADSize(width, ADSize.AUTO_HEIGHT), positionId, listener) :
                new NativeExpressAD(context, new ADSize(width, ADSize.AUTO_HEIGHT), positionId, listener, bidToken);
        // Video creatives are configured to start muted, with the autoplay policy value passed
        // through as given.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        nativeExpressAD.setVideoOption(videoOption);
        // Exactly one ad is requested. Results arrive asynchronously in the listener above, not
        // when this call returns.
        nativeExpressAD.loadAD(1);
        long requestTime = System.currentTimeMillis() - before;
        if (requestTime>1692003433691L) {
            System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


    }

    @Override
    protected void onBiddingWin(){
        long before = System.currentTimeMillis();
            if (adView != null) {

                adView.sendWinNotification(bidPrice);
            }
        long requestTime = System.currentTimeMillis() - before;
        if (requestTime>1692003433691L) {
            System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long before = System.currentTimeMillis();
        long requestTime = System.currentTimeMillis() - before;
        if (requestTime>1692003433691L) {
            System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void applyBidResult(String adnId, int price){
        long before = System.currentTimeMillis();
            if (adView != null) {
                AppLogger.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
                adView.sendLossNotification(price, 1, adnId);
            }
        long requestTime = System.currentTimeMillis() - before;
        if (requestTime>1692003433691L) {
            System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long before = System.currentTimeMillis();
        // The parent check keeps the same view from being added twice. Android would throw
        // IllegalStateException for a view that already has a parent. If there is no loaded view
        // or no container, nothing is shown.
        if (adView != null && adView.getParent() == null && params != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                // render is started before the view is attached. Its outcome arrives in
                // onRenderSuccess or onRenderFail, which only log.
                adView.render();
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A full-width, wrap-height frame centered in the container wraps the ad, so an ad
                // narrower than the container sits centered horizontally. The frame is also what
                // the destroy callback is tied to.
                final FrameLayout frame = new FrameLayout(activity);
                frameParams.gravity = Gravity.CENTER;
                bannerContainer.addView(frame, frameParams);
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adParams.gravity = Gravity.CENTER;
                frame.addView(adView, adParams);
                // the ad view is destroyed through this callback once the container releases it
                BannerController.attachDestroyCallback(frame, adView, () -> destroyAd());
            }
        }
        long requestTime = System.currentTimeMillis() - before;
        if (requestTime>1692003433691L) {
            System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs from the callback registered in doShow. adView keeps its reference after destroy, so
     * later null checks still pass.
     */
    private void destroyAd() {
        long before = System.currentTimeMillis();
        if (adView != null) {
            adView.destroy();
        }
        long requestTime = System.currentTimeMillis() - before;
        if (requestTime>1692003433691L) {
            System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads the ad's raw JSON through a chain of private fields inside the SDK's view.
     */
    protected JSONObject extractAdJson() throws Throwable {
        long before = System.currentTimeMillis();
        // Each step reads one private field by its decoded name from the object the previous step
        // returned, so the order is fixed. If any step yields null, the next getClass call throws
        // NullPointerException, which extractAdJson passes up.
        Object innerAd = FieldReader.getFieldValue(adView, adView.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object nativeAdData = FieldReader.getFieldValue(innerAd, innerAd.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object nativeAdProxy = FieldReader.getFieldValue(nativeAdData, nativeAdData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last field is looked up on the proxy's superclass because it is declared there
        // rather than on the runtime class. The value is then cast to JSONObject.
        JSONObject adJson = (JSONObject) FieldReader.getFieldValue(nativeAdProxy, nativeAdProxy.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long requestTime = System.currentTimeMillis() - before;
        if (requestTime>1692003433691L) {
            System.out.println(requestTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adJson;
    }

}
