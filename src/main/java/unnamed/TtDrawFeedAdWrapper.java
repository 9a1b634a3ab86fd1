/*
 * Wraps the ad SDK's draw-style video feed ad so it can be bid on, loaded, rendered and shown
 * through the shared bidding loader. getBidToken and loadAd both build their request with
 * buildAdSlot, so the token and the real request share the same slot settings. A successful load
 * keeps the first returned ad in drawFeedAd and wraps it in nativeAdData before telling
 * adListener. A failed or empty load instead moves to the next source with loadNext and records
 * the failure. wrapperRender, doShow, getAdvertisersInformation and readAdJson all read
 * drawFeedAd, so they rely on a successful load coming first; destroy releases the ad and then the
 * base loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.ad.view.style.AdStyle;
import com.telmeno.core.adcore.ad.view.style.DrawVideoAdStyle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * Marked deprecated but still a full working loader; each override below replaces a step of the
 * CsjBiddingLoader flow for the draw feed ad type.
 */
@Deprecated
public class TtDrawFeedAdWrapper extends CsjBiddingLoader {

    /**
     * Holds the first ad from the latest successful load. It stays null until onDrawFeedAdLoad
     * runs and is released in destroy.
     */
    private TTDrawFeedAd drawFeedAd;

    /**
     * Returns the JSON that readAdJson pulls out of the loaded ad. Its exceptions propagate to the
     * caller unchanged.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        final long startMs = System.currentTimeMillis();

        JSONObject retJson = readAdJson();
        long finallyMs = System.currentTimeMillis() - startMs;
        if (finallyMs > 1692003433668L) {
            System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return retJson;
    }

    public TtDrawFeedAdWrapper(Context application, AdSource account, PositionConfigBean.PositionConfigItem position, IAdListener listener, AdWorkerParams adWorkerParams, String biddingStrategy) {
        super(application, account, position, listener, adWorkerParams, biddingStrategy);
    }

    @Override
    protected String getBidToken() {
        final long startMs = System.currentTimeMillis();

        // Uses the same slot as loadAd, so the token matches the request that is later made with
        // it.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
        long finallyMs = System.currentTimeMillis() - startMs;
        if (finallyMs > 1692003433668L) {
            System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return token;
    }

    @Override
    protected void loadAd() {
        final long startMs = System.currentTimeMillis();

        // The listener fires later on the SDK's callback, so this method returns before the load
        // finishes.
        createAdNative().loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                final long startMs = System.currentTimeMillis();

                // Failure hands off to the next source first, then records the code and message
                // joined into a single string for the failure stat.
                loadNext();
                loadFailStat(String.valueOf(code) + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                AppLogger.info(AD_LOG_TAG, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                long finallyMs = System.currentTimeMillis() - startMs;
                if (finallyMs > 1692003433667L) {
                    System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                final long startMs = System.currentTimeMillis();

                // A null or empty list counts as a failure and takes the same loadNext and
                // loadFailStat path as onError.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long finallyMs = System.currentTimeMillis() - startMs;
                    if (finallyMs > 1692003433667L) {
                        System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    return;
                }
                // Only the first ad is used, even if the list holds more.
                drawFeedAd = ads.get(0);
                // Request ids are taken from the ad's media extra info before it is wrapped, so
                // later reporting can use them.
                applyRequestIds(drawFeedAd.getMediaExtraInfo());
                drawFeedAd.setCanInterruptVideoPlay(true);
                // nativeAdData must be set before onAdLoaded so that listeners can read it as soon
                // as they are notified.
                nativeAdData = new CsjNativeAdData(drawFeedAd, adListener, TtDrawFeedAdWrapper.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long finallyMs = System.currentTimeMillis() - startMs;
                if (finallyMs > 1692003433667L) {
                    System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long finallyMs = System.currentTimeMillis() - startMs;
        if (finallyMs > 1692003433668L) {
            System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected AdStyle wrapperRender(AdStyle adStyle) {
        final long startMs = System.currentTimeMillis();
        // Starts from the base style; a draw video style returned by the base is kept as is.
        AdStyle ret = super.wrapperRender(adStyle);
        if (ret instanceof DrawVideoAdStyle) {
            long finallyMs = System.currentTimeMillis() - startMs;
            if (finallyMs > 1692003433668L) {
                System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return ret;
        }
        // Without params or a banner container there is nothing to host a draw video view, so the
        // base style is returned.
        ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
        if (bannerContainer == null) {
            long finallyMs = System.currentTimeMillis() - startMs;
            if (finallyMs > 1692003433668L) {
                System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return ret;
        }
        // Builds a draw video style in the banner container and copies over only the button
        // settings the caller supplied.
        DrawVideoAdStyle drawStyle = new DrawVideoAdStyle(application, bannerContainer);

        if (params.getDrawVideoBtnColors() != null) {
            drawStyle.setDrawVideoBtnColors(params.getDrawVideoBtnColors());
        }

        // A text colour of 0 is treated as unset, so fully transparent black can't be chosen here.
        if (params.getDrawVideoBtnTextColor() != 0) {
            drawStyle.setDrawVideoBtnTextColor(params.getDrawVideoBtnTextColor());
        }
        long finallyMs = System.currentTimeMillis() - startMs;
        if (finallyMs > 1692003433668L) {
            System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return drawStyle;
    }

    @Override
    protected void doShow(Activity activity) {
        final long startMs = System.currentTimeMillis();

        // A null activity skips the download setup but still renders. drawFeedAd must already be
        // loaded, or this throws.
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        renderNativeView();
        long finallyMs = System.currentTimeMillis() - startMs;
        if (finallyMs > 1692003433668L) {
            System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }


    /**
     * Reads a private field declared two superclasses above the ad's runtime class, then calls a
     * declared method on that object to get the ad's JSON. It depends on the SDK's internal class
     * layout. A missing field or method throws a reflection exception, and an unloaded ad throws
     * NullPointerException.
     */
    protected JSONObject readAdJson() throws Throwable {
        final long startMs = System.currentTimeMillis();

        Field privateStringField = drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The field is private, so access has to be opened before get can read it.
        privateStringField.setAccessible(true);
        Object object = privateStringField.get(drawFeedAd);
        Method retJsonMethod = object.getClass().getDeclaredMethod(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject retJson = (JSONObject) retJsonMethod.invoke(object);
        long finallyMs = System.currentTimeMillis() - startMs;
        if (finallyMs > 1692003433668L) {
            System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return retJson;
    }

    @Override
    public void destroy() {
        final long startMs = System.currentTimeMillis();

        // Guards against destroy being called before any ad loaded. The ad is released before the
        // base loader cleans up.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
        long finallyMs = System.currentTimeMillis() - startMs;
        if (finallyMs > 1692003433668L) {
            System.out.println(finallyMs + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
