/*
 * Loads and shows one interstitial-style express ad through the ad SDK on behalf of the bidding
 * loader base class. loadAd builds an ad slot, keeps the first ad returned, attaches listeners and
 * renders it, and reports loaded only once rendering succeeds. Errors, empty results and render
 * failures hand control to loadNext. doShow needs a prior successful load; until then, or after
 * destroy, it does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class TTExpressAdWorker extends CsjBiddingLoader {
    /**
     * Set only when a load returns ads and cleared by destroy; doShow and readMediaExtraInfo both
     * depend on it.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Built during a successful load and attached again in doShow, so show-time callbacks use the
     * same handlers.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;
    /**
     * Taken from the position config at construction; decides the express view height.
     */
    private int adStyle;

    public TTExpressAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem mPositionConfigBean, IAdListener mAdListener, AdWorkerParams mAdWorkerParams, String requestId) {
        super(ctx, adSource, mPositionConfigBean, mAdListener, mAdWorkerParams, requestId);
        adStyle = mPositionConfigBean.getAdStyle();
    }

    @Override
    protected String getBidToken() {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // The slot includes bidAdm when it is already set, so the token request matches the later
        // load request.
        return ttAdManager.getBiddingToken(buildInterstitialAdSlot(), true, 2);
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildInterstitialAdSlot();
        TTAdNative adNative = createAdNative();
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                    // Only SDK errors are reported as failed loads; an empty result list moves on
                    // without this report.
                    loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                    loadNext();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // A null or empty list counts as no fill and falls through to the next source.
                    if (list == null || list.size() == 0) {
                        loadNext();
                        return;
                    }
                    // Only the first ad is used, matching the single-ad count requested in the
                    // slot.
                    expressAd = list.get(0);
                    applyRequestIds(expressAd.getMediaExtraInfo());
                    expressAd.setDownloadListener(new AppDownloadTracker(TTExpressAdWorker.this));
                    // 设置广告互动监听器
                    interactionListener = new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdDismiss() {
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if(adListener != null) adListener.onAdClosed();
                        }

                        @Override
                        public void onAdClicked(View view, int i) {
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if(adListener != null) adListener.onAdClicked();

                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if(adListener != null) adListener.onAdShowed();

                        }

                        @Override
                        public void onRenderFail(View view, String message, int code) {
                            AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                            // A render failure moves on to the next source without calling the
                            // listener, so onAdLoaded never fires for this ad.
                            loadNext();
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            // Loaded is reported only after rendering succeeds, not when the ad
                            // data first arrives.
                            if(adListener != null) adListener.onAdLoaded();

                        }
                    };
                    expressAd.setExpressInteractionListener(interactionListener);
                    expressAd.render();
                }
            });
    }

    private AdSlot buildInterstitialAdSlot() {
        AdSlot.Builder builder = (new AdSlot.Builder()).setCodeId(positionId).setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, calculateExpressHeight(350))
                .setImageAcceptedSize(640, 320);

        // An empty or null bidAdm leaves the slot as a plain, non-bid request.
        if(!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        applyCsjParams(builder);
        return builder.build();
    }

    // Express view height for the configured ad style; 0 for other styles
    private int calculateExpressHeight(int expressWidth) {
        // With width 350, style 52 gives a square 350 x 350 view.
        if(adStyle == 52) {
            return expressWidth;
        } else if(adStyle == 53) {
            // The width is divided before it is multiplied: 350 / 2 = 175, then 175 * 3 = 525.
            return expressWidth / 2 * 3;
        } else if(adStyle == 54) {
            // Integer division truncates first: 350 / 3 = 116, then 116 * 2 = 232 rather than 233.
            return expressWidth / 3 * 2;
        }
        return 0;
    }

    @Override
    protected void doShow(Activity act) {
        // A null activity, or a load that never succeeded, makes the call silently do nothing.
        if(expressAd != null && act != null) {
            // A fresh download tracker and the listener are attached again before showing, so
            // callbacks reach this worker.
            expressAd.setDownloadListener(new AppDownloadTracker(this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.showInteractionExpressAd(act);
        }
    }

    /**
     * Reads a non-public field of the ad object by reflection, then calls a declared no-argument
     * method on it. It throws if either member is absent and fails if expressAd is null.
     */
    protected JSONObject readMediaExtraInfo() throws Throwable {
        Class<?> targeClz = expressAd.getClass();
        Field infoField = targeClz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        infoField.setAccessible(true);
        Object mMediaExtraInfo = infoField.get(expressAd);

        Class<?> objectClz = mMediaExtraInfo.getClass();
        Method getMethod = objectClz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject)getMethod.invoke(mMediaExtraInfo);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return readMediaExtraInfo();
    }

    @Override
    public void destroy() {
        // The parent is destroyed first. Nulling expressAd afterwards makes later doShow calls do
        // nothing.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
