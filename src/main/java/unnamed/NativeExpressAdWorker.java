/*
 * Loads one express draw-feed ad through the TTAdNative SDK, renders it, and when shown attaches
 * its view to the banner container from the worker params. buildDrawAdSlot builds the slot for
 * both the bidding token and the load request, so both describe the same size and code id. Load
 * errors and render failures log, record a failure stat and call loadNext, while a successful
 * render reports onAdLoaded. The ad field is set on load, read by doShow and getAdInfo, and
 * cleared by destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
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

public class NativeExpressAdWorker extends CsjBiddingLoader {
    /**
     * Holds the first ad of the last successful load; null before any load and after destroy.
     */
    TTNativeExpressAd expressAd;

    public NativeExpressAdWorker(Context ctx, AdSource adp, PositionConfigBean.PositionConfigItem pb, IAdListener listener, AdWorkerParams params, String bidAdm) {
        super(ctx, adp, pb, listener, params, bidAdm);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getAdInfo();
    }

    @Override
    protected String getBidToken() {

        // Uses the same slot that loadAd requests, so the token matches the later load; the true
        // and 9 arguments are passed to the SDK as they stand.
        return TTAdSdk.getAdManager().getBiddingToken(buildDrawAdSlot(), true, 9);
    }

    @Override
    protected void loadAd() {

        AdSlot adSlot = buildDrawAdSlot();

        createAdNative().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result records no failure stat and only moves on to the next
                // source.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    return;
                }
                // The slot asks for a single ad, so only the first entry is kept.
                expressAd = ads.get(0);
                applyRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true);
                expressAd.setDownloadListener(new AppDownloadTracker(NativeExpressAdWorker.this));
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        // Here loadNext runs before the failure stat is recorded, the reverse of
                        // the order in onError.
                        loadNext();
                        loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Loaded is reported only after rendering succeeds, so a listener acting
                        // on it finds a view ready for doShow.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                // Rendering ends in either onRenderSuccess or onRenderFail on the listener set
                // just above.
                expressAd.render();
            }
        });

    }

    /**
     * Sizes default to the app screen; a laid-out container of, say, 720x300 px replaces them, but
     * a container still at width or height 0 keeps the screen size. The express size is converted
     * to dp while the image size stays in px.
     */
    private AdSlot buildDrawAdSlot() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();

        // Prefer the banner container's size once it has been laid out
        if (params != null) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int offerWidth = container.getWidth();
                int offerHeight = container.getHeight();
                if (offerWidth > 0 && offerHeight > 0) {
                    screenWidth = offerWidth;
                    screenHeight = offerHeight;
                }
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtils2.pxToDp(screenWidth), DensityUtils2.pxToDp(screenHeight))
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setOrientation(TTAdConstant.VERTICAL);
        // A bid response is attached only when non-empty; otherwise this is a plain, non-bidding
        // request.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Applied after every setter above, just before building.
        applyCsjParams(builder);
        return builder.build();
    }
    @Override
    protected void doShow(Activity activity) {
        // Skipping a view that already has a parent avoids the IllegalStateException
        // ViewGroup.addView throws for such a child, and avoids adding it twice.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }
        }
    }

    @Override
    public void destroy() {
        // Clearing the field after destroying the ad makes a later doShow do nothing.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    // Reads the ad's info object from a field two levels up the SDK class hierarchy via reflection
    protected JSONObject getAdInfo() throws Throwable {
        // Requires a loaded ad and an ad class at least two superclasses deep; otherwise a
        // NullPointerException or NoSuchFieldException reaches the caller.
        Field field = expressAd.getClass().getSuperclass().getSuperclass()
                .getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object internalAd = field.get(expressAd);
        Method parseAdInfo = internalAd.getClass()
                .getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The no-argument method is invoked on the internal object and its result cast to
        // JSONObject.
        return (JSONObject) parseAdInfo.invoke(internalAd);
    }

}
