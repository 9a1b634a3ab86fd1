package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.AdLoadedInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.view.style.AdStyle;
import com.telmeno.core.adcore.ad.view.style.NativeAdStyle;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AdStatisticsReporter;
import unnamed.AppLogger;
import unnamed.BaseAdController;

/**
 * The base of every network's loader of one ad source of a position. Its {@link AdLoaderStratifyGroup} starts it with
 * {@link #load()}; it tells its listener (given by the worker) {@code onAdLoaded()} when the network has an ad, or calls
 * {@link #loadNext()} (and {@link #loadFailStat}) when it has none, so that the next source is tried.
 * <p>
 * The path of a load: {@link #loadAfterInit()} (a network that bids asks its bid here, and on a bid calls
 * {@link #applyBidResult}) → {@link #startLoad()} → {@link #loadAd()}, the network's own load. Showing goes through
 * {@link #show(Activity)} → {@link #doShow(Activity)}; native ads render with {@link #renderNativeView()} or
 * {@link #renderNativeInteraction(Activity)} in an {@link AdStyle}.
 * <p>
 * Prices: {@link #getEcpm()} is in yuan per thousand shows; {@link #bidPrice}, {@link #winningPrice} and
 * {@link #secondPrice} are the same in cents, as the networks' notices take them.
 */
public abstract class AdLoader {

    /** {@link #property} of a source that is bid for. */
    public static final int PROPERTY_BIDDING = 5;

    /** Code of a failure the network gave no code for. */
    public static final int NO_CODE = -1;

    protected final String AD_LOG_TAG;
    protected final Context context;
    protected final Application application;
    protected final AdWorkerParams params;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    /** The network's placement id. */
    protected final String positionId;
    /** The app's position (scene) id. */
    protected final String sceneAdId;
    protected final int positionType;
    protected final int property;
    protected final int mutedConfig;
    protected int adStyle;
    /** Milliseconds this source may take to load. */
    protected long bestWaiting = PositionConfigBean.DEFAULT_BEST_WAITING;
    protected IAdListener adListener;
    protected BaseAdController<?> nativeAdData;
    protected final StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();

    // what a bid gave
    protected String bidToken;
    protected Double bidEcpm;
    protected int bidPrice;
    protected String winNoticeUrl;
    protected String lossNoticeUrl;
    protected AdLoader winningLoader;
    protected int winningPrice;
    protected int secondPrice;
    protected String targetCSJPrimeId;
    protected int randomCsjSeqId;

    /** Set when the source took longer than {@link #bestWaiting}: its late answers are ignored. */
    protected volatile boolean isTimeOut;
    protected boolean loadSucceed;

    private final AdSource source;
    private double ecpm;
    private boolean bidApplied;
    private boolean shown;
    private String lastError;
    private AdLoaderStratifyGroup group;
    private SceneAdRequest sceneAdRequest;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.application = (Application) context.getApplicationContext();
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        positionId = positionConfigItem.getAdId();
        positionType = positionConfigItem.getAdPositionType();
        property = positionConfigItem.getProperty();
        mutedConfig = positionConfigItem.getMutedConfig();
        adStyle = positionConfigItem.getAdStyle();
        AD_LOG_TAG = "AdLoader." + source.getSourceType();
        mStatisticsAdBean.setAdPosId(sceneAdId);
        mStatisticsAdBean.setSourceId(source.getSourceType());
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setPositionId(positionId);
        mStatisticsAdBean.setAdPositionType(positionType);
        mStatisticsAdBean.setAdType(positionConfigItem.getAdType());
        mStatisticsAdBean.setTargetAdWorkerHashCode(hashCode());
        setCurADSourceEcpmPrice(positionConfigItem.getEcpm());
    }

    // ---- the load

    /** Starts this source's load. */
    public final void load() {
        mStatisticsAdBean.setStartRequestTime(System.currentTimeMillis());
        mStatisticsAdBean.setStratifyBestWaiting(bestWaiting);
        loadAfterInit();
    }

    /** The first step of a load; a network that bids asks for its bid here. */
    protected void loadAfterInit() {
        startLoad();
    }

    /** The load without (or after) a bid. */
    protected void startLoad() {
        loadAd();
    }

    /** The network's own load. */
    protected void loadAd() {
    }

    /** Runs after a bid is won and before the load with its token. */
    protected void prepare() {
    }

    /** A won bid: its token, price (yuan) and notice addresses; then loads with it. */
    protected void applyBidResult(String token, Double price, String winNoticeUrl, String lossNoticeUrl) {
        bidToken = token;
        bidEcpm = price;
        bidPrice = price != null ? toCents(price) : 0;
        this.winNoticeUrl = winNoticeUrl;
        this.lossNoticeUrl = lossNoticeUrl;
        bidApplied = true;
        if (price != null) {
            setCurADSourceEcpmPrice(price);
        }
        prepare();
        startLoad();
    }

    /** This source has no ad: the next one is tried. */
    protected void loadNext() {
        if (bidApplied && !loadSucceed) {
            biddingS2sHadLoadGetNoAD();
        }
        if (group != null) {
            group.loadNext(this);
        }
    }

    protected void loadFailStat(String message) {
        loadFailStat(NO_CODE, message);
    }

    /** Records and reports why this source has no ad. */
    protected void loadFailStat(int code, String message) {
        lastError = code == NO_CODE ? message : code + ": " + message;
        long now = System.currentTimeMillis();
        mStatisticsAdBean.setFinishRequestTime(now);
        mStatisticsAdBean.setAdRequestTake(now - mStatisticsAdBean.getStartRequestTime());
        AppLogger.debug(AD_LOG_TAG, "load failed: " + lastError);
        AdStatisticsReporter.reportSourceResult(mStatisticsAdBean, false, code);
    }

    /** Records and reports why a show failed. */
    protected void showFailStat(String message) {
        AppLogger.debug(AD_LOG_TAG, "show failed: " + message);
        AdStatisticsReporter.reportAdShow(mStatisticsAdBean, null, NO_CODE, message);
    }

    /** Called by the group once this source's ad is the one loaded. */
    void onLoadSucceeded() {
        loadSucceed = true;
        long now = System.currentTimeMillis();
        mStatisticsAdBean.setFinishRequestTime(now);
        mStatisticsAdBean.setAdRequestTake(now - mStatisticsAdBean.getStartRequestTime());
        mStatisticsAdBean.setFillCount(1);
        try {
            setAdvertisersEvent();
        } catch (RuntimeException e) {
            AppLogger.debug(AD_LOG_TAG, "no advertiser facts: " + e);
        }
        AdStatisticsReporter.reportAdRequest(mStatisticsAdBean);
    }

    void onTimeOut() {
        isTimeOut = true;
        loadFailStat("no answer within " + bestWaiting + " ms");
    }

    String getLastError() {
        return lastError;
    }

    void attach(AdLoaderStratifyGroup group) {
        this.group = group;
    }

    // ---- bidding

    protected boolean isBiddingMode() {
        return property == PROPERTY_BIDDING;
    }

    /** Whether the bid is asked by the app's own bid server (server to server). */
    protected boolean isBiddingModeS2s() {
        return isBiddingMode();
    }

    /** This source won; {@code secondLoader} is the best one that lost, or null. */
    protected void biddingECPMWin(AdLoader secondLoader) {
        secondPrice = secondLoader != null ? toCents(secondLoader.getEcpm()) : bidPrice;
        sendWinNotice();
    }

    /** This source lost to {@code winner}. */
    protected void biddingECPMLoss(AdLoader winner) {
        winningLoader = winner;
        winningPrice = winner != null ? toCents(winner.getEcpm()) : 0;
        sendLossNotice();
    }

    /** A bid was won but the network's load with it got no ad. */
    protected void biddingS2sHadLoadGetNoAD() {
        AppLogger.debug(AD_LOG_TAG, "won bid got no ad");
    }

    /** Tells the network its bid won (its {@link #winNoticeUrl}). */
    protected void sendWinNotice() {
    }

    /** Tells the network its bid lost (its {@link #lossNoticeUrl}). */
    protected void sendLossNotice() {
    }

    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return group;
    }

    // ---- the show

    /** Shows the loaded ad. */
    public final void show(Activity activity) {
        shown = true;
        doShow(activity);
    }

    /** The network's own show; a native ad renders in the worker's container. */
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    public boolean isShow() {
        return shown;
    }

    /** Renders {@link #nativeAdData} in the worker's container. */
    protected void renderNativeView() {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (nativeAdData == null || container == null) {
            String message = nativeAdData == null ? "no native ad" : "no container to show in";
            showFailStat(message);
            notifyShowFailed(NO_CODE, message);
            return;
        }
        NativeAdStyle base = new NativeAdStyle(container.getContext(), container);
        AdStyle style = wrapperRender(base);
        if (style != base) {
            container.removeView(base.getAdContainer());
        }
        style.setNativeAd(nativeAdData);
    }

    /** Shows {@link #nativeAdData} in a dialog over the activity; closing it dismisses the dialog. */
    protected void renderNativeInteraction(Activity activity) {
        if (nativeAdData == null || activity == null) {
            showFailStat("no native ad or activity");
            notifyShowFailed(NO_CODE, "no native ad or activity");
            return;
        }
        Dialog dialog = new Dialog(activity);
        FrameLayout frame = new FrameLayout(activity);
        dialog.setContentView(frame);
        NativeAdStyle base = new NativeAdStyle(activity, frame);
        AdStyle style = wrapperRender(base);
        if (style != base) {
            frame.removeView(base.getAdContainer());
        }
        style.setNativeAd(nativeAdData);
        BaseAdController<?> ad = nativeAdData;
        style.getCloseView().setOnClickListener(v -> {
            dialog.dismiss();
            ad.notifyClosed();
        });
        dialog.setOnCancelListener(d -> ad.notifyClosed());
        dialog.show();
    }

    /** A network may wrap or replace the style its native ad renders in. */
    protected AdStyle wrapperRender(AdStyle adStyle) {
        return adStyle;
    }

    protected void notifyShowFailed(int code, String message) {
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    /** Resumes the shown ad (its video). */
    public final void resume() {
        onResume();
    }

    protected void onResume() {
    }

    protected void onStop() {
    }

    public void destroy() {
        onDestroy();
        group = null;
    }

    protected void onDestroy() {
    }

    // ---- facts

    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    protected boolean isVideo() {
        return false;
    }

    public boolean isSupportCache() {
        return true;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    /** The network's facts of the ad (its advertiser), read for the statistics; null when the network gives none. */
    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /** Puts the advertiser facts into {@link #mStatisticsAdBean}. */
    protected void setAdvertisersEvent() {
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    /** eCPM in yuan per thousand shows: the bid's price, or the configured one. */
    public double getEcpm() {
        return ecpm;
    }

    protected void setCurADSourceEcpmPrice(double ecpm) {
        this.ecpm = ecpm;
        mStatisticsAdBean.setAdEcpm(ecpm);
        mStatisticsAdBean.setTrueEcpm(ecpm);
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    /** What the caller learns of the loaded ad. */
    public AdLoadedInfo getLoadedInfo() {
        AdLoadedInfo info = new AdLoadedInfo();
        info.setSourceId(source.getSourceType());
        info.setAdSourceType(getAdSourceType());
        info.setPositionId(positionId);
        info.setEcpm(ecpm);
        return info;
    }

    public SceneAdRequest getSceneAdRequest() {
        return sceneAdRequest;
    }

    public void setSceneAdRequest(SceneAdRequest sceneAdRequest) {
        this.sceneAdRequest = sceneAdRequest;
    }

    public void setBestWaiting(long bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    /** The listener a later worker hears this loader's ad through. */
    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
        if (nativeAdData != null) {
            nativeAdData.setAdListener(adListener);
        }
    }

    /** This loader as a cache keeps it: out of its group, waiting for a worker to take it. */
    public AdLoader toCache() {
        group = null;
        return this;
    }

    // ---- reward callbacks

    /** The user the network's server-side reward callback names. */
    protected String makeRewardCallbackUserid() {
        String userId = AdConfigManager.getUserProfile().getUserId();
        return userId != null && !userId.isEmpty() ? userId : AdConfigManager.getFallbackId();
    }

    /** The data the network hands back in its server-side reward callback: a JSON object. */
    protected String makeRewardCallbackExtraData() {
        JSONObject data = new JSONObject();
        try {
            data.put("sceneAdId", sceneAdId);
            data.put("positionId", positionId);
            data.put("sourceType", source.getSourceType());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data.toString();
    }

    protected String makeRewardCallbackExtraData(boolean urlEncode) {
        String data = makeRewardCallbackExtraData();
        if (!urlEncode) {
            return data;
        }
        try {
            return URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** In debug runs, a toast of a loader's problem. */
    protected void debugToast(String message) {
        if (AdConfigManager.isDebug()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    protected static int toCents(double yuan) {
        return (int) Math.round(yuan * 100);
    }
}
