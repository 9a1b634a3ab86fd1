/*
 * Loads, renders and shows a single Pangle (TTAdSdk) express banner ad for one ad position, as one
 * of the loaders driven by CsjBiddingLoader. loadAd builds an AdSlot, requests one ad and then
 * renders it. Only a successful render stores the view and its pixel size and reports onAdLoaded
 * to the listener. Any load or render failure records a failure stat and calls loadNext. doShow
 * later places the stored view into the banner container from the worker params. getBidToken and
 * getAdvertisersInformation serve the bidding side and use the same slot setup and the loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * The fields are filled across the callback chain of loadAd and are read by doShow, so doShow only
 * has something to add after onRenderSuccess has run.
 */
public class ExpressBannerAd extends CsjBiddingLoader {
    /**
     * The first ad from the last successful load; destroy releases it and sets it back to null.
     */
    private TTNativeExpressAd expressAd;
    private View adView;
    /**
     * Kept so doShow can attach the same interaction callbacks again before the ad is shown.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressListener;
    /**
     * Rendered size in pixels, converted from the dp size given by onRenderSuccess; it stays 0
     * until a render succeeds.
     */
    private int adWidth;
    private int adHeight;

    /**
     * Returns the extra info read by readMediaExtraInfo, which is null when no ad has been loaded
     * yet.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long a = System.currentTimeMillis();
        JSONObject ret =  readMediaExtraInfo();
        long b= System.currentTimeMillis() - a ;
        if(b > 1692003433656L) {
            System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * All arguments go straight to CsjBiddingLoader, which owns the context, listener, params and
     * position id used here.
     */
    public ExpressBannerAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams loadParam, String positionId) {
        super(ctx, adSource, positionConfigItem, adListener, loadParam, positionId);
    }

    /**
     * Asks the SDK for a bidding token for a slot built just as loadAd would build it, so the
     * token matches the same width and position id.
     */
    @Override
    protected String getBidToken() {
        long a = System.currentTimeMillis();
        String ret =  TTAdSdk.getAdManager().getBiddingToken(buildExpressAdSlot(), true, 5);
        long b= System.currentTimeMillis() - a ;
        if(b > 1692003433656L) {
            System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Starts an asynchronous request; the result arrives in the anonymous listener, not in the
     * return of this method.
     */
    @Override
    protected void loadAd() {
        long a = System.currentTimeMillis();
        AdSlot adSlot = buildExpressAdSlot();
        createAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                long a = System.currentTimeMillis();
                // A load error is recorded as a failure stat and logged, then loadNext hands
                // control on, so this loader reports no error to adListener itself.
                loadFailStat(code+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{})+message);
                AppLogger.error(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) + code + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{})+ message);
                loadNext();
                long b= System.currentTimeMillis() - a ;
                if(b > 1692003433655L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                long a = System.currentTimeMillis();
                // A null or empty list counts as a failed load and moves on, with no failure stat
                // recorded.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    long b= System.currentTimeMillis() - a ;
                if(b > 1692003433655L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                    return;
                }

                AppLogger.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                // Only the first element is used, which matches the slot's ad count of 1.
                expressAd = list.get(0);
                // The request ids come from the SDK's media extra info of this ad, so they are
                // tied to the ad actually returned.
                applyRequestIds(expressAd.getMediaExtraInfo());

                //connect download listeners
                expressAd.setDownloadListener(new AppDownloadTracker(ExpressBannerAd.this));

                //connect express ad interact listener
                expressListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        long a = System.currentTimeMillis();
                        if(adListener!=null) {
                            adListener.onAdClicked();
                        }
                        long b= System.currentTimeMillis() - a ;
                if(b > 1692003433655L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        long a = System.currentTimeMillis();
                        if(adListener!=null) {
                            adListener.onAdShowed();
                        }
                        long b= System.currentTimeMillis() - a ;
                if(b > 1692003433655L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        long a = System.currentTimeMillis();
                        AppLogger.error(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{})+message);
                        loadFailStat(code+com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{})+message);
                        loadNext();
                        long b= System.currentTimeMillis() - a ;
                if(b > 1692003433655L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        long a = System.currentTimeMillis();
                        adView = view;
                        adWidth = DensityUtils2.dpToPx(v);
                        adHeight = DensityUtils2.dpToPx(v1);
                        AppLogger.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
                        if(adListener!=null) {
                            adListener.onAdLoaded();
                        }
                        long b= System.currentTimeMillis() - a ;
                if(b > 1692003433655L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                    }
                };
                expressAd.setExpressInteractionListener(expressListener);
                //start render ad
                expressAd.render();
                long b= System.currentTimeMillis() - a ;
                if(b > 1692003433655L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long b= System.currentTimeMillis() - a ;
                if(b > 1692003433656L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

    }

    /**
     * The slot width in dp comes from the banner container's inner width, meaning its width minus
     * left and right padding. A container 1080 px wide with 40 px padding on each side gives 1000
     * px, which is then converted to dp. A container that is not laid out yet has a width of 0, so
     * the default of 320 is kept.
     */
    private AdSlot buildExpressAdSlot() {
        long a = System.currentTimeMillis();
        // self define width
        int width = 320;
        if(params!=null&&params.getBannerContainer()!=null) {
            ViewGroup vg = params.getBannerContainer();
            int containerWidth = vg.getWidth()- vg.getPaddingLeft()-vg.getPaddingRight();
            if(containerWidth>0){
                width = DensityUtils2.pxToDp(containerWidth);
            }
        }

        // Height 0 sets no height of its own; the real rendered size comes back through
        // onRenderSuccess.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 0)
                .setImageAcceptedSize(640, 320);
        // When a bid response is held, it is attached so the SDK loads that bid's ad instead of
        // running a plain request.
        if (!TextUtils.isEmpty(bidAdm)) {
            adSlotBuilder.withBid(bidAdm);
        }
        // Shared settings from the parent class are applied last, after the fields set here.
        applyCsjParams(adSlotBuilder);
        AdSlot ret =  adSlotBuilder.build();
        long b= System.currentTimeMillis() - a ;
                if(b > 1692003433656L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
        return ret;
    }

    @Override
    protected void doShow(Activity activity) {
        long a = System.currentTimeMillis();
        // A dislike callback needs an activity, so a null one stops showing after logging.
        if (activity == null) {
            AppLogger.error(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
            long b= System.currentTimeMillis() - a ;
                if(b > 1692003433656L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            return;
        }

        if (expressAd != null) {
            expressAd.setDownloadListener(new AppDownloadTracker(this));
            expressAd.setExpressInteractionListener(expressListener);
            //dislike listener
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    long a = System.currentTimeMillis();
                    if (expressAd != null) {
                        ViewVisibilityUtils.detachFromParent(expressAd.getExpressAdView());
                    }

                    if (adListener != null) {
                        adListener.onAdClosed();;
                    }
                    long b= System.currentTimeMillis() - a ;
                if(b > 1692003433655L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                }

                @Override
                public void onShow() {
                    long a = System.currentTimeMillis();
                    long b= System.currentTimeMillis() - a ;
                if(b > 1692003433655L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                }

                @Override
                public void onCancel() {
                    long a = System.currentTimeMillis();
                    long b= System.currentTimeMillis() - a ;
                if(b > 1692003433655L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                }
            });
        }

        // add ad view to container
        if (adView != null && adView.getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                ViewGroup parent = params.getBannerContainer();
                ViewGroup.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // A new wrapper, centered and matching the parent's width, is added on each call;
                // it holds the ad view so the ad can be centered inside it.
                FrameLayout wrapper = new FrameLayout(activity);
                ((FrameLayout.LayoutParams) p).gravity = Gravity.CENTER;
                parent.addView(wrapper, p);

                // The exact rendered pixel size is used when both values are known; otherwise the
                // view keeps its default layout params.
                if (adWidth > 0 && adHeight > 0) {
                    FrameLayout.LayoutParams lp =  new FrameLayout.LayoutParams(adWidth, adHeight);
                    lp.gravity = Gravity.CENTER;
                    wrapper.addView(adView, lp);
                }else{
                    wrapper.addView(adView);
                }
            }

        }
        long b= System.currentTimeMillis() - a ;
                if(b > 1692003433656L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
    }

    /**
     * Reads the SDK's internal extra info of the loaded ad through reflection.
     */
    protected JSONObject readMediaExtraInfo() throws Throwable{
        long a = System.currentTimeMillis();
        // No ad has been loaded yet, so there is nothing to read.
        if(expressAd==null){
            long b= System.currentTimeMillis() - a ;
                if(b > 1692003433656L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            return null;
        }

        // If the ad's superclass lists TTNativeExpressAd as its first interface, the field is
        // looked up on the ad's own class; otherwise it is looked up on its superclass. Any
        // exception from the reflective calls is passed up to the caller through the throws
        // clause.
        Class<?>[] interfaces = expressAd.getClass().getSuperclass().getInterfaces();
        Class<?> clazz = null;
        if(interfaces!=null&&interfaces.length>0){
            if(interfaces[0]==TTNativeExpressAd.class){
                clazz = expressAd.getClass();
            }
        }
        if(clazz==null){
            clazz = expressAd.getClass().getSuperclass();
        }
        Field pf = clazz.getDeclaredField(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}) );
        pf.setAccessible(true);
        // The value of the private field is read from the ad, and a method declared on its class
        // is then called with no arguments to get the JSON.
        Object pAd = pf.get(expressAd);
        Method m = pAd.getClass().getDeclaredMethod(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},new byte[]{}));
        JSONObject ret =  (JSONObject)m.invoke(pAd);
        long b= System.currentTimeMillis() - a ;
                if(b > 1692003433656L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
        return ret;
    }

    @Override
    public void destroy() {
        long a = System.currentTimeMillis();
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long b= System.currentTimeMillis() - a ;
                if(b > 1692003433656L) {
                    System.out.println(b + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
    }
}
