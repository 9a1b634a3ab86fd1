package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telmeno.core.adcore.ad.data.AdLoadedInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdLoaderStratifyGroup;
import com.telmeno.core.adcore.ad.loader.cache.StatisticsAdBeanCache;
import com.telmeno.core.adcore.ad.loader.config.PositionConfigRequester;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;
import com.telmeno.core.adcore.core.managers.BidRecordManager;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import unnamed.AdCacheManager;
import unnamed.AdConfigCallback;
import unnamed.AdLogListener;
import unnamed.AdRevenueDispatcher;
import unnamed.AdStatisticsReporter;
import unnamed.CompositeAdListener;
import unnamed.EmptyAdListener;
import unnamed.InstallTracker;
import unnamed.PendingInstallInfo;

/**
 * Loads and shows the ad of one of the app's ad positions. {@link #load()} takes a loader the scene's cache holds, or asks
 * the server for the position's config and tries its ad sources in priority order (each network's loader made by
 * {@link AdSourceManager}), falling through to the next source on a failure; the caller's {@link IAdListener} hears
 * {@code onAdLoaded} or {@code onAdFailed}. {@link #show(Activity)} then shows the loaded ad, whose show, click, close and
 * reward reach the caller, the log, the statistics and the revenue trackers ({@link CompositeAdListener}).
 */
public class AdWorker {

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private final CompositeAdListener listeners;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdLoaderStratifyGroup group;
    private AdLoader loadedLoader;
    private boolean destroyed;

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params != null ? params : new AdWorkerParams();
        listeners = new CompositeAdListener(listener, Arrays.asList(new AdLogListener(), new ShownAdRecorder()));
    }

    public void setAdListener(IAdListener listener) {
        listeners.setMainListener(listener);
    }

    public AdWorkerParams getParams() {
        return params;
    }

    /** Loads the position's ad; the listener hears the outcome on the main thread. */
    public void load() {
        destroyed = false;
        if (group != null) {
            group.cancel();
        }
        loadedLoader = null;
        if (!params.isUseCache()) {
            AdLoader cached = AdCacheManager.getInstance().takeLoader(request.getSceneKey());
            if (cached != null) {
                main.post(() -> adopt(cached));
                return;
            }
        }
        new PositionConfigRequester(context).request(request.getAdPositionId(), new AdConfigCallback() {
            @Override
            public void onConfigLoaded(PositionConfigBean config) {
                if (!destroyed) {
                    loadSources(config);
                }
            }

            @Override
            public void onLoadFailed(int code, String message) {
                fail("no config of position " + request.getAdPositionId() + " (" + code + ": " + message + ")");
            }
        });
    }

    /** Shows the loaded ad; without one, the listener hears the show failed. */
    public void show(Activity activity) {
        if (loadedLoader == null) {
            listeners.onAdShowFailed(new ErrorInfo(AdLoader.NO_CODE, "no ad loaded"));
            return;
        }
        loadedLoader.show(activity);
    }

    /** Resumes the shown ad (its video) when its view is back on screen. */
    public void resume() {
        if (loadedLoader != null) {
            loadedLoader.resume();
        }
    }

    public AdLoader getLoadedAdLoader() {
        return loadedLoader;
    }

    /** What the caller may know of the loaded ad, or null before one loaded. */
    public AdLoadedInfo getLoadedInfo() {
        return loadedLoader != null ? loadedLoader.getLoadedInfo() : null;
    }

    /** The loaded ad's facts as text, for the debug panel. */
    public String getAdInfo() {
        return String.valueOf(getLoadedInfo());
    }

    /** Reports that the game took the loaded ad. */
    public void trackMGet() {
        if (loadedLoader != null) {
            AdStatisticsReporter.reportAdEventG(loadedLoader.getStatisticsAdBean());
        }
    }

    /** Reports that the game prepares to show the loaded ad. */
    public void trackMPrepare() {
        if (loadedLoader != null) {
            AdStatisticsReporter.reportAdEventH(loadedLoader.getStatisticsAdBean());
        }
    }

    public void destroy() {
        destroyed = true;
        if (group != null) {
            group.cancel();
            group = null;
        }
        if (loadedLoader != null) {
            loadedLoader.destroy();
            loadedLoader = null;
        }
        listeners.setMainListener(null);
    }

    private void loadSources(PositionConfigBean config) {
        List<AdLoader> loaders = new ArrayList<>();
        String sessionId = UUID.randomUUID().toString();
        List<PositionConfigBean.PositionConfigItem> items = config.getAdConfig();
        if (items != null) {
            for (PositionConfigBean.PositionConfigItem item : items) {
                LoaderListener loaderListener = new LoaderListener();
                AdLoader loader = AdSourceManager.getInstance().createLoader(context, item, loaderListener, params,
                        request.getAdPositionId());
                if (loader == null) {
                    continue;
                }
                loaderListener.loader = loader;
                loader.setSceneAdRequest(request);
                loader.setBestWaiting(config.getBestWaiting());
                StatisticsAdBean bean = loader.getStatisticsAdBean();
                bean.setSessionId(sessionId);
                bean.setPriority(String.valueOf(loaders.size() + 1));
                bean.setUnitRequestNum(items.size());
                AdStatisticsReporter.applyPositionConfig(bean, config);
                loaders.add(loader);
            }
        }
        if (loaders.isEmpty()) {
            fail("no ad source of position " + request.getAdPositionId() + " can load here");
            return;
        }
        group = new AdLoaderStratifyGroup(loaders, params.isUseCache() && !params.isForceCache(),
                new AdLoaderStratifyGroup.Callback() {
                    @Override
                    public void onLoaded(AdLoader loader) {
                        onSourceLoaded(loader);
                    }

                    @Override
                    public void onFailed(String message) {
                        fail(message);
                    }
                });
        group.start();
    }

    private void onSourceLoaded(AdLoader loader) {
        if (destroyed) {
            return;
        }
        loadedLoader = loader;
        BidRecordManager.getInstance().record(loader.getPositionType(), loader.getSource().getSourceType(),
                (int) Math.round(loader.getEcpm() * 100), 0);
        listeners.onAdLoaded();
    }

    /** A loader a preload left in the scene's cache becomes this worker's ad. */
    private void adopt(AdLoader cached) {
        if (destroyed) {
            cached.destroy();
            return;
        }
        LoaderListener loaderListener = new LoaderListener();
        loaderListener.loader = cached;
        cached.setAdListener(loaderListener);
        loadedLoader = cached;
        listeners.onAdLoaded();
    }

    private void fail(String message) {
        if (!destroyed) {
            listeners.onAdFailed(message);
        }
    }

    /**
     * What one loader tells its worker: its load to the group, and, once it is the worker's ad, everything else to the
     * worker's listeners.
     */
    private final class LoaderListener implements IAdListener2 {

        AdLoader loader;

        private boolean isWorkersAd() {
            return loader != null && loader == loadedLoader && !destroyed;
        }

        @Override
        public void onAdLoaded() {
            if (loader != null && loader.getParentAdLoaderStratifyGroup() != null) {
                loader.getParentAdLoaderStratifyGroup().onLoaded(loader);
            }
        }

        @Override
        public void onAdFailed(String message) {
            if (loader != null && loader.getParentAdLoaderStratifyGroup() != null) {
                loader.getParentAdLoaderStratifyGroup().loadNext(loader);
            }
        }

        @Override
        public void onAdClicked() {
            if (isWorkersAd()) {
                listeners.onAdClicked();
            }
        }

        @Override
        public void onAdShowed() {
            if (isWorkersAd()) {
                listeners.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (isWorkersAd()) {
                listeners.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (isWorkersAd()) {
                listeners.onAdShowFailed(errorInfo);
            }
        }

        @Override
        public void onAdClosed() {
            if (isWorkersAd()) {
                listeners.onAdClosed();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (isWorkersAd()) {
                listeners.onSkippedVideo();
            }
        }

        @Override
        public void onVideoFinish() {
            if (isWorkersAd()) {
                listeners.onVideoFinish();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (isWorkersAd()) {
                listeners.onStimulateSuccess();
            }
        }

        @Override
        public void onStimulateFail(ErrorInfo errorInfo) {
            if (isWorkersAd()) {
                listeners.onStimulateFail(errorInfo);
            }
        }

        @Override
        public void onRewardFinish() {
            if (isWorkersAd()) {
                listeners.onRewardFinish();
            }
        }

        @Override
        public void onAdExtraReward(ExtraRewardInfo extraRewardInfo) {
            if (isWorkersAd()) {
                listeners.onAdExtraReward(extraRewardInfo);
            }
        }
    }

    /**
     * What the core keeps of the worker's shown ad: the statistics events, today's counts, the revenue trackers, the
     * statistics of the position's last shown ad, and the app an ad's click may install.
     */
    private final class ShownAdRecorder extends EmptyAdListener {

        private StatisticsAdBean bean() {
            return loadedLoader != null ? loadedLoader.getStatisticsAdBean() : null;
        }

        @Override
        public void onAdShowed() {
            if (loadedLoader == null) {
                return;
            }
            AdShowRecorder.getInstance().recordShow();
            StatisticsAdBeanCache.getInstance().putStatisticsAdBean(request.getAdPositionId(), bean());
            AdRevenueDispatcher.getInstance().dispatchLoad(loadedLoader);
            AdStatisticsReporter.reportAdShow(bean(), null, 200, "");
        }

        @Override
        public void onAdClicked() {
            if (loadedLoader == null) {
                return;
            }
            AdShowRecorder.getInstance().recordClick();
            AdStatisticsReporter.reportAdClick(bean());
            PendingInstallInfo pending = PendingInstallInfo.of(bean());
            if (pending != null) {
                InstallTracker.getInstance().addPendingApp(pending);
            }
        }

        @Override
        public void onAdClosed() {
            AdStatisticsReporter.reportAdClose(bean());
        }

        @Override
        public void onStimulateSuccess() {
            AdStatisticsReporter.reportAdReward(bean());
        }
    }
}
