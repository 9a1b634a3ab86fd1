/*
 * Loads a Tencent (GDT) unified banner ad for one ad position, passes the SDK's callbacks on to
 * the shared ad listener, and reports price and bidding results back to the SDK. loadAd must run
 * first, because it creates bannerView. The SDK then calls onADReceive or onNoAD, and doShow,
 * onBiddingWin, applyBidResult and destroy all work on that same view. When loading cannot start
 * or the SDK reports no ad, control moves to the next ad source through loadNext. Advertiser
 * details are read by reflection through the banner view's inner objects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.BannerController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * Banner worker that reuses the parent class's fields, such as activity, positionId, bidToken,
 * params and adListener, but builds a banner view instead of a reward video.
 */
public class GdtBannerAdWorker extends GdtRewardVideoLoader {
    /**
     * Set only by loadAd, and stays null until then; most methods skip their work while it is
     * null.
     */
    private UnifiedBannerView bannerView;
    /**
     * Becomes true after the first onNoAD, so a later no-ad callback neither calls loadNext nor
     * logs a failure a second time.
     */
    private boolean fallbackDone;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject info = this.getBannerExtraInfo();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }

    public GdtBannerAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, listener, params, positionId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // The SDK view is built from an Activity, so without one the load fails at once: the next
        // source is tried, the failure is recorded, and a toast appears only in debug mode.
        if (this.activity == null) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.info(this.AD_LOG_TAG, message);
            this.loadNext();
            this.loadFailStat(message);
            if (AdConfigManager.isDebug()) {
                Toast.makeText(this.context, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.sceneAdId + " " + message, 0).show();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003433687L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The listener is created before the view because both UnifiedBannerView constructors take
        // it; its callbacks reach this worker through GdtBannerAdWorker.this.
        UnifiedBannerADListener bannerListener = new UnifiedBannerADListener() {
            @Override  // com.qq.e.ads.banner2.UnifiedBannerADListener
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                if (GdtBannerAdWorker.this.adListener != null) {
                    GdtBannerAdWorker.this.adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003433686L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override  // com.qq.e.ads.banner2.UnifiedBannerADListener
            public void onADClosed() {
                long startTime = System.currentTimeMillis();
                if (GdtBannerAdWorker.this.adListener != null) {
                    GdtBannerAdWorker.this.adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003433686L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override  // com.qq.e.ads.banner2.UnifiedBannerADListener
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                if (GdtBannerAdWorker.this.adListener != null) {
                    GdtBannerAdWorker.this.adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003433686L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override  // com.qq.e.ads.banner2.UnifiedBannerADListener
            public void onADLeftApplication() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003433686L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override  // com.qq.e.ads.banner2.UnifiedBannerADListener
            public void onADReceive() {
                long startTime = System.currentTimeMillis();
                // Price and extra info are stored before onAdLoaded, so a listener that reacts to
                // the load already sees the ECPM and request id.
                GdtBannerAdWorker.this.setEcpmPrice(GdtBannerAdWorker.this.bannerView.getECPM(), GdtBannerAdWorker.this.bannerView.getECPMLevel());
                GdtBannerAdWorker.this.applyPlacementRequestId(GdtBannerAdWorker.this.bannerView.getExtraInfo());
                if (GdtBannerAdWorker.this.adListener != null) {
                    GdtBannerAdWorker.this.adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003433686L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override  // com.qq.e.ads.banner2.UnifiedBannerADListener
            public void onNoAD(AdError adError) {
                // Logs the SDK error code; the message part of the error is recorded only in the
                // one-time failure stat below.
                long startTime = System.currentTimeMillis();
                AppLogger.info(GdtBannerAdWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode());
                // Only report the first failure and move on to the next source once
                if (!GdtBannerAdWorker.this.fallbackDone) {
                    GdtBannerAdWorker.this.sendStatUrl("", 0, 3);
                    GdtBannerAdWorker.this.loadNext();
                    GdtBannerAdWorker.this.loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                    GdtBannerAdWorker.this.fallbackDone = true;
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003433686L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // With no bid token the plain constructor is used; with a token the bidding constructor
        // receives it, with null as its fourth argument.
        if (TextUtils.isEmpty(this.bidToken)) {
            this.bannerView = new UnifiedBannerView(this.activity, this.positionId, bannerListener);
        }
        else {
            this.bannerView = new UnifiedBannerView(this.activity, this.positionId, bannerListener, null, this.bidToken);
        }
        // The refresh interval is set before loadAD, so it applies to this request.
        this.bannerView.setRefresh(0);
        // Loading is asynchronous: the result comes back through onADReceive or onNoAD, not
        // through a return value.
        this.bannerView.loadAD();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onBiddingWin() {
        long startTime = System.currentTimeMillis();
        UnifiedBannerView view = this.bannerView;
        if (view != null) {
            view.sendWinNotification(this.bidPrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The getParent check means that repeated calls add the view only once, since Android
        // rejects adding a view that already has a parent.
        if (this.bannerView != null && this.params != null && this.params.getBannerContainer() != null && this.bannerView.getParent() == null) {
            this.params.getBannerContainer().addView(this.bannerView);
            // Ties the container to this worker's destroy, so that removing the banner also
            // releases the SDK view.
            BannerController.attachDestroyCallback(this.params.getBannerContainer(), this.bannerView, () -> this.destroy());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void applyBidResult(String adnId, int price) {
        long startTime = System.currentTimeMillis();
        if (this.bannerView != null) {
            AppLogger.debug(this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adnId + StringDecoder.decode(new byte[]{}, new byte[]{}) + price);
            this.bannerView.sendLossNotification(price, 1, adnId);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The parent cleanup runs before the banner view is destroyed; the field is left pointing
        // at the destroyed view.
        super.destroy();
        AppLogger.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        UnifiedBannerView view = this.bannerView;
        if (view != null) {
            view.destroy();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Walks the banner's internal SDK objects via reflection to reach its info JSON
    protected JSONObject getBannerExtraInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        UnifiedBannerView view = this.bannerView;
        // Each step reads one named field from the object before it. The field is looked up on
        // that object's own class, or on its first or second superclass where the field is
        // declared higher up.
        Object level0 = FieldReader.getFieldValue(view, view.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This step looks two superclasses up, so it depends on the SDK's class layout; a null at
        // any level makes the next getClass() throw, and callers receive that as a Throwable.
        Object level1 = FieldReader.getFieldValue(level0, level0.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level2 = FieldReader.getFieldValue(level1, level1.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level3 = FieldReader.getFieldValue(level2, level2.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level4 = FieldReader.getFieldValue(level3, level3.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level5 = FieldReader.getFieldValue(level4, level4.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level6 = FieldReader.getFieldValue(level5, level5.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level7 = FieldReader.getFieldValue(level6, level6.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object level8 = FieldReader.getFieldValue(level7, level7.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last field is cast to JSONObject, which fails with ClassCastException if the SDK
        // stores a different type there.
        JSONObject info = (JSONObject)FieldReader.getFieldValue(level8, level8.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003433687L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }
}
