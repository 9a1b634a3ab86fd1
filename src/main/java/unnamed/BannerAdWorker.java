/*
 * Loads a single banner express ad through TTAdSdk, renders it, and later puts its view into the
 * banner container that `params` supplies. `loadAd` builds the request with `createAdSlot`, keeps
 * the first returned ad, attaches a download tracker and an interaction listener, then calls
 * `render`. A render success tells the listener the ad is loaded, while a load error or a render
 * failure moves on through `loadNext`. `doShow` only adds the view when a container exists and the
 * view has no parent. `onDestroy` clears the ad, which turns any later `doShow` into a no-op.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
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

public class BannerAdWorker extends CsjBiddingLoader {


    /**
     * Passed unchanged as the accepted height in `createAdSlot`, and it stays 0 unless something
     * assigns it.
     */
    protected int expressHeight = 0;
    /** Whether the shown ad was clicked, and whether its show was reported; each new show starts them afresh. */
    protected boolean mIsClick;
    protected boolean mIsNotifyShowEvent;
    /**
     * Set when an ad loads and cleared by `onDestroy`; `doShow` and the dislike callback check it
     * for null.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Kept in a field so that `doShow` can attach the same listener again before it adds the view.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;


    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getReflectedExtraInfo();
    }

    public BannerAdWorker(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem posConfig, IAdListener adListener, AdWorkerParams params, String containerLogTag) {
        super(ctx, adsource, posConfig, adListener, params, containerLogTag);
    }

    @Override
    protected String getBidToken() {
        // The token is built from the same slot as the real request, so it carries the same width,
        // height and bid settings.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 1);
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = createAdSlot();
        TTAdNative adManager = createAdNative();
        adManager.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The failure text is the error code and message joined by a decoded separator,
                // and it is recorded before control passes to `loadNext`.
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends here silently: no listener callback and no `loadNext`.
                if (ads != null && ads.size() != 0){
                    // Only the first ad is used, which matches `setAdCount(1)` in `createAdSlot`.
                    expressAd = ads.get(0);
                    applyRequestIds(expressAd.getMediaExtraInfo());
                    expressAd.setDownloadListener(new AppDownloadTracker(BannerAdWorker.this));
                    expressInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            // Both flags start afresh on every show callback, so the state left by
                            // an earlier show does not carry over.
                            mIsClick = false;
                            mIsNotifyShowEvent = false;
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // A render failure takes the same path onward as a load error.
                            loadNext();
                            AppLogger.error(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if (adListener != null) {
                                // `onAdLoaded` fires only here, after rendering, and not when the
                                // list arrives.
                                adListener.onAdLoaded();
                            }
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    };
                    expressAd.setExpressInteractionListener(expressInteractionListener);
                    // Rendering reports its result through the listener set above, not through a
                    // return value.
                    expressAd.render();
                }
            }
        });
    }


    private AdSlot createAdSlot() {
        // Falls back to 320 dp when there is no container or its inner width is not positive, for
        // example before the container has been laid out.
        int expressWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup adContainer = params.getBannerContainer();
            //获取、换算container布局的实际宽度，单位px
            int twidth = adContainer.getWidth() - adContainer.getPaddingStart() - adContainer.getPaddingEnd();
            if (twidth > 0) {
                expressWidth = DensityUtils2.pxToDp(twidth);
            }
        }
        AdSlot.Builder adb = new AdSlot.Builder().setCodeId(positionId).setSupportDeepLink(true)
                .setAdCount(1).setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320);
        // A non-empty `bidAdm` turns this into a bid-based load; `getBidToken` uses the same
        // builder path.
        if (!TextUtils.isEmpty(bidAdm)) {
            adb.withBid(bidAdm);
        }
        applyCsjParams(adb);
        return adb.build();
    }

    @Override
    protected void doShow(Activity activity) {
        if (expressAd != null) {
            View expressAdView = expressAd.getExpressAdView();
            // The parent check stops the view from being added twice, since Android's `addView`
            // throws for a child that already has a parent.
            if (expressAdView.getParent() == null && params != null && params.getBannerContainer() != null) {
                expressAd.setDownloadListener(new AppDownloadTracker(this));
                expressAd.setExpressInteractionListener(expressInteractionListener);
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (expressAd != null) {
                            // Choosing a dislike option removes the view from its container and
                            // then reports the ad as closed.
                            ViewVisibilityUtils.detachFromParent(expressAd.getExpressAdView());
                        }
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                params.getBannerContainer().addView(expressAd.getExpressAdView());
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The parent class is cleaned up first; nulling `expressAd` afterwards makes `doShow` and
        // the reflection path find no ad.
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    // Reads a private field of the ad object and invokes a method on it that yields a JSONObject
    protected JSONObject getReflectedExtraInfo() throws Throwable {
        // `getDeclaredField` searches only the ad's runtime class, not its superclasses, and a
        // null `expressAd` throws `NullPointerException` here.
        Field innerField = expressAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        innerField.setAccessible(true);
        Object innerObject = innerField.get(expressAd);
        // Looks up a method that takes no parameters; the cast below throws `ClassCastException`
        // if it returns anything other than a `JSONObject`.
        final Method jsonMethod = innerObject.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject) jsonMethod.invoke(innerObject);
    }
}
