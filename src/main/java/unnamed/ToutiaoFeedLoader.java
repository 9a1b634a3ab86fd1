/*
 * Loads one feed ad from the TTAdSdk ad SDK for a placement that can take part in bidding, and
 * passes it to the surrounding ad framework. buildFeedAdSlot builds the request that getBidToken
 * uses to ask for a bidding token and that startLoad uses for the actual load. On success the
 * first ad is kept in feedAd, wrapped as native ad data and announced to the listener. On an error
 * or an empty result, control passes to the next source through loadNext. feedAd must be loaded
 * before getAdvertiserJson or getAdvertisersInformation are called, and destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ToutiaoFeedLoader extends CsjBiddingLoader {
    /**
     * Holds the ad from the latest successful load; it is null before any load succeeds and after
     * destroy.
     */
    private TTFeedAd feedAd;

    /**
     * Returns the JSON read out of the loaded ad, so, like getAdvertiserJson, it needs feedAd to
     * be set.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject advertiserJson = getAdvertiserJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433664L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return advertiserJson;
    }

    /**
     * Setting needRenderControl here makes every slot from buildFeedAdSlot ask the SDK for render
     * control.
     */
    public ToutiaoFeedLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String json) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, json);
        this.needRenderControl = true;
    }

    /**
     * Builds a fresh slot on each call for one ad, with images accepted at 640 by 320 (a 2:1
     * ratio), vertical orientation, deep links allowed, and the reward callback user id and extra
     * data.
     */
    private AdSlot buildFeedAdSlot() {
        long startTime = System.currentTimeMillis();
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder().setCodeId(this.positionId).setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(640, 320).setUserID(makeRewardCallbackUserid()).setMediaExtra(makeRewardCallbackExtraData()).setOrientation(TTAdConstant.VERTICAL);
        // The parent's CSJ parameters are applied before the render-control and bid options are
        // added to the same builder.
        applyCsjParams(adSlotBuilder);
        if (this.needRenderControl) {
            adSlotBuilder.supportRenderControl();
        }
        // A non-empty bid markup is attached so the load serves that bid; a null or empty bidAdm
        // leaves a request without a bid.
        if (!TextUtils.isEmpty(this.bidAdm)) {
            adSlotBuilder.withBid(this.bidAdm);
        }
        AdSlot adSlot = adSlotBuilder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433664L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSlot;
    }

    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        // The token is built from the same slot settings that startLoad later uses; the false and
        // 5 arguments go to the SDK unchanged.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildFeedAdSlot(), false, 5);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433664L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    @Override
    protected void startLoad() {
        long startTime = System.currentTimeMillis();
        // Both callbacks run later, so startLoad returns before onError or onFeedAdLoad is called.
        createAdNative().loadFeedAd(buildFeedAdSlot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                AppLogger.info(ToutiaoFeedLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ToutiaoFeedLoader.this.sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ToutiaoFeedLoader.this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // The next source is started first, and the failure is recorded with the code and
                // message afterwards.
                ToutiaoFeedLoader.this.loadNext();
                ToutiaoFeedLoader.this.loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003433664L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                long startTime = System.currentTimeMillis();
                AppLogger.info(ToutiaoFeedLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ToutiaoFeedLoader.this.sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ToutiaoFeedLoader.this.positionId);
                // A null or empty list passes control to the next source, like an error, but
                // records no failure statistic.
                if (ads == null || ads.isEmpty()) {
                    ToutiaoFeedLoader.this.loadNext();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1692003433664L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is used, which matches the ad count of 1 set in
                // buildFeedAdSlot.
                ToutiaoFeedLoader.this.feedAd = ads.get(0);
                ToutiaoFeedLoader.this.nativeAdData = new CsjNativeAdData(ToutiaoFeedLoader.this.feedAd, ToutiaoFeedLoader.this.adListener, ToutiaoFeedLoader.this);
                // Request ids come from the first ad's media extra info.
                ToutiaoFeedLoader.this.applyRequestIds(ads.get(0).getMediaExtraInfo());
                // With no listener, the load finishes without notifying anyone.
                if (ToutiaoFeedLoader.this.adListener != null) {
                    ToutiaoFeedLoader.this.adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003433664L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433664L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Showing hands off entirely to the parent's native rendering, and the activity argument
        // is not used.
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433664L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads the SDK's internal ad JSON through reflection on the feed ad's superclass.
    protected JSONObject getAdvertiserJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        // If feedAd is null, this line throws NullPointerException, which reaches the caller as a
        // Throwable. The field is looked up on the superclass of the ad's runtime class, so a
        // different SDK class layout throws NoSuchFieldException.
        Field obj_json_field = this.feedAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This lets the read succeed even when the field is not public.
        obj_json_field.setAccessible(true);
        Object obj_json = obj_json_field.get(this.feedAd);
        Method get_method = obj_json.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The method is called with no arguments and its result is cast to JSONObject, so any
        // other return type throws ClassCastException.
        JSONObject advertiserJson = (JSONObject) get_method.invoke(obj_json, new Object[0]);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433664L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return advertiserJson;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The parent is torn down first; then the SDK ad is destroyed and cleared, so a second
        // destroy call skips it.
        super.destroy();
        if (this.feedAd != null) {
            this.feedAd.destroy();
            this.feedAd = null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433664L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
