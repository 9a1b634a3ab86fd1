/*
 * Adapts a CSJ splash ad to the loader framework. buildSplashAdSlot makes the request slot, and
 * loadAd fetches and renders the ad with a 5000 ms timeout. The ad is stored in splashAd and
 * reported as loaded only after it renders. doShow puts the rendered view into the params' banner
 * container; in icon mode it also hands that view to the shared SplashClickEyeManager singleton so
 * the ad can shrink into a click-eye view. Load or render failures move on through loadNext, close
 * types map onto onAdClosed or onVideoFinish, and getReflectedJson reads inner data from the
 * stored ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.utils.SplashClickEyeManager;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;

import org.json.JSONObject;

public class SplashAdAdapter extends CsjBiddingLoader {

    /**
     * Set only in showSplashClickEye, so it stays null until an icon-mode ad is shown; while null,
     * showDebugToast skips its icon branch.
     */
    private SplashClickEyeManager clickEyeManager;
    private SplashClickEyeHandler clickEyeListener;
    /**
     * Assigned only on render success, so until then doShow does nothing and getAdObject returns
     * null.
     */
    private CSJSplashAd splashAd;
    /**
     * Read once from the position item; it picks the custom slot in buildSplashAdSlot and turns on
     * the click-eye flow in doShow and on close.
     */
    private final boolean useIcon;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Needs a rendered ad, since getReflectedJson dereferences splashAd; any reflection
        // failure propagates as a Throwable to the caller.
        return getReflectedJson();
    }

    public SplashAdAdapter(Context context, AdSource config, PositionConfigBean.PositionConfigItem posItem, IAdListener listener, AdWorkerParams params, String requestId) {
        super(context, config, posItem, listener, params, requestId);
        this.useIcon = posItem.isUseIcon();
    }

    @Override
    protected String getBidToken() {
        // Uses the same slot builder as loadAd, so the token is requested with the same size and
        // code id settings.
        AdSlot biddingAdSlot = buildSplashAdSlot();
        return TTAdSdk.getAdManager().getBiddingToken(biddingAdSlot, true, 3);
    }


    @Override
    protected void loadAd() {
        AdSlot adSlot = buildSplashAdSlot();
        // The final argument is the load timeout in milliseconds, here 5000.
        createAdNative().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            // Left empty on purpose in effect: the adapter treats the ad as loaded only once it
            // has rendered, in onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Moves on to the next source first, then records the failure as the error code, a
                // separator and the message.
                loadNext();
                loadFailStat(csjAdError.getCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + csjAdError.getMsg());
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

            }

            @Override
            public void onSplashRenderSuccess(final CSJSplashAd ad) {
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Stored before onAdLoaded fires, so a show triggered from that callback already
                // finds the ad.
                splashAd = ad;
                applyRequestIds(ad.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // Other interaction types get no download listener.
                if (ad.getInteractionType() == 4) {
                    //下载类广告，跟踪下载状态
                    ad.setDownloadListener(new AppDownloadTracker(SplashAdAdapter.this));
                }

                // Event callbacks are attached per rendered ad, so show, click and close always
                // refer to this render.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + closeType);
                        showDebugToast();

                        //按关闭类型回调：2、4 视为播放完成，其余视为关闭
                        if (closeType == 1) {
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 2 || closeType == 4) {
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onVideoFinish();
                            }
                        } else if (closeType == 3) {
                            AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }
                        // In icon mode the shared manager is cleared only when no click-eye view
                        // is ready; for example, useIcon true with ready false clears it, while a
                        // ready view keeps its state for the animation.
                        boolean isPlaying = SplashClickEyeManager.getInstance().isClickEyeReady();
                        if (useIcon && !isPlaying) {
                            SplashClickEyeManager.getInstance().clear();
                        }
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // A render failure is handled exactly like a load failure.
                loadNext();
                loadFailStat(csjAdError.getCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + csjAdError.getMsg());
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

            }
        }, 5000);
    }

    /**
     * In icon mode the size starts at 1080x1920 and is replaced by the container size when the
     * container is laid out, or by the app screen size otherwise. For example, a 720x1280
     * container gives 720x1280, and a 0x0 container gives the screen size. With no container,
     * 1080x1920 stays. Non-icon mode uses the inherited buildAdSlot.
     */
    private AdSlot buildSplashAdSlot() {

        AdSlot adSlot;
        if (useIcon) {
            AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);

            ViewGroup adBgContainer = params.getBannerContainer();
            if (adBgContainer != null) {
                int width = adBgContainer.getWidth();
                int height = adBgContainer.getHeight();
                if(width > 0 && height > 0){
                    adSlotBuilder.setImageAcceptedSize(width, height);
                } else {
                    adSlotBuilder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(),ScreenUtils.getAppScreenHeight());
                }
            }

            // The bid response is added only when bidAdm is non-empty; otherwise a plain request
            // is built.
            if(!TextUtils.isEmpty(bidAdm)){
                adSlotBuilder.withBid(bidAdm);
            }

            applyCsjParams(adSlotBuilder);
            adSlot = adSlotBuilder.build();
        } else {
            adSlot = buildAdSlot();
        }
        return adSlot;
    }

    /**
     * Runs on every close. In icon mode with a bound manager it logs the ready state and, in debug
     * builds, toasts when no click-eye view is ready. In icon mode without a manager it does
     * nothing, and otherwise it only logs at debug level.
     */
    private void showDebugToast() {
        if(useIcon && clickEyeManager != null){
            boolean isPlaying = clickEyeManager.isClickEyeReady();
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + isPlaying;
            AppLogger.warn(null, msg);
            if(AdConfigManager.isDebug() && !isPlaying){
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else if(!useIcon){
            AppLogger.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }


    @Override
    protected void doShow(Activity activity) {
        // All three must be present; otherwise the call returns silently with no listener
        // callback.
        if (splashAd != null && params != null && params.getBannerContainer() != null) {
            splashAd.showSplashView(params.getBannerContainer());
            if(useIcon){
                AppLogger.warn(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The splash view is read after showSplashView, so the click-eye setup gets the
                // view that was just placed in the container.
                showSplashClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                AppLogger.info(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * If either is null, no listener is set and clickEyeManager stays null.
     */
    private void showSplashClickEye(Activity activity, CSJSplashAd ad, View splashView){
        if(ad != null && splashView != null){
            //设置SplashAd的点睛监听器，监听点睛事件
            clickEyeListener = new SplashClickEyeHandler(activity, ad, params.getBannerContainer(), splashView,
                    params.isShouldShowTTSplashAnim());
            ad.setSplashClickEyeListener(clickEyeListener);
            clickEyeManager = SplashClickEyeManager.getInstance();
            // Binds the ad, its view and the activity's decor view on the singleton, which the
            // close handlers and the animation later read and clear.
            clickEyeManager.bindSplash(ad, splashView, activity.getWindow().getDecorView());
        }
    }

   /**
    * Static, so it holds no adapter reference; the activity is held softly, so once it is
    * collected registerClickEye and dismissActivity return early.
    */
   public static class SplashClickEyeHandler implements CSJSplashAd.SplashClickEyeListener {
        private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        /**
         * Copied from params.isShouldShowTTSplashAnim(); when false, registerClickEye skips the
         * animation.
         */
        private boolean showAnim = false;
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View splashView;
        public SplashClickEyeHandler(Activity activity, CSJSplashAd ad, ViewGroup container, View splashView, boolean showAnim){
            activityRef = new SoftReference<>(activity);
            splashAd = ad;
            this.container = container;
            this.splashView = splashView;
            this.showAnim = showAnim;
        }


        private void dismissActivity() {
            //必须要有activity
            if (activityRef.get() == null)
                return;
            activityRef.get().finish();
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            //注册点睛动画入口
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The ready flag is set before registering, so the adapter's close handler sees it and
            // keeps the manager state instead of clearing it.
            SplashClickEyeManager.getInstance().setClickEyeReady(true);
            registerClickEye(splashAd);
        }

        @Override
        public void onSplashClickEyeClick() {
            //用户点击点睛视图
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void onSplashClickEyeClose() {
            //用户关闭点睛，清理点睛状态
            AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            manager.isClickEyeReady();
            // Resets the shared manager once the user dismisses the click-eye view.
            manager.clear();
        }

        /**
         * 注册点睛动画
         *
         * @param splashAd 开屏广告
         */
        private void registerClickEye(final CSJSplashAd splashAd) {
            // The check uses the ad from the constructor, while the animation and onComplete use
            // the parameter; the ready flag stays set on these early returns.
            if (activityRef.get() == null || this.splashAd == null || container == null) {
                return;
            }
            if (!showAnim) {
                return;
            }
            SplashClickEyeManager.getInstance().startClickEyeAnimation(splashView, container, new SplashClickEyeManager.ClickEyeAnimationCallback() {
                @Override
                public void onFailed(int failedCode) {

                }

                @Override
                public void onComplete() {
                    //开屏视图的容器
                    splashAd.showSplashClickEyeView(container);
                    SplashClickEyeManager.getInstance().clear();
                }
            });
        }

    }

    //通过反射读取广告对象内部的 JSON 信息
    protected JSONObject getReflectedJson() throws Throwable{
        // Looks the field up on the ad's direct superclass, not its own class. It then calls a
        // no-argument declared method on the field's value and casts the result to JSONObject, so
        // a different return type throws ClassCastException.
        Field field = splashAd.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object inner = field.get(splashAd);
        return (JSONObject) inner.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(inner);
    }

    @Override
    protected Object getAdObject() {
        // Returns null until an ad has rendered.
        return splashAd;
    }
}
