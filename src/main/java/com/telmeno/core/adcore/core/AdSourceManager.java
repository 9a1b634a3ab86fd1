package com.telmeno.core.adcore.core;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.csjcore.CSJSource;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.sigmobcore.SigmobSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdLoaderFactory2;
import unnamed.AdLoaderFactory4;
import unnamed.AdWorkerFactory;
import unnamed.AdWorkerFactory2;
import unnamed.AppLogger;
import unnamed.CsjAdLoaderFactory;

/**
 * The ad networks the core can load from, by the source type a position config names them with: each network's
 * {@link AdSource} and the factory of its loaders.
 */
public class AdSourceManager {

    public static final String CSJ = "csj";
    public static final String GDT = "gdt";
    public static final String KUAISHOU = "kuaishou";
    public static final String BAIDU = "baidu";
    public static final String SIGMOB = "sigmob";

    /** Makes the loader of one ad source; null when the network has no loader for the ad's kind. */
    public interface LoaderFactory {
        AdLoader create(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                        IAdListener listener, AdWorkerParams params, String sceneAdId);
    }

    /** Makes a network's {@link AdSource}. */
    public interface SourceFactory {
        AdSource create(String sourceType, String appId, String appKey);
    }

    private static final String TAG = "AdSourceManager";
    private static final AdSourceManager INSTANCE = new AdSourceManager();

    private final Map<String, SourceFactory> sourceFactories = new LinkedHashMap<>();
    private final Map<String, LoaderFactory> loaderFactories = new LinkedHashMap<>();
    private final Map<String, AdSource> sources = new ConcurrentHashMap<>();

    private AdSourceManager() {
        add(CSJ, CSJSource::new, CsjAdLoaderFactory::createLoader);
        add(GDT, GDTSource::new, AdWorkerFactory::createAdLoader);
        add(KUAISHOU, AdSource::new, AdWorkerFactory2::createAdWorker);
        add(BAIDU, AdSource::new, AdLoaderFactory2::createLoader);
        add(SIGMOB, SigmobSource::new, AdLoaderFactory4::createLoader);
    }

    public static AdSourceManager getInstance() {
        return INSTANCE;
    }

    /** The source types of the networks the core knows. */
    public List<String> getAdSourceNames() {
        return new ArrayList<>(sourceFactories.keySet());
    }

    /** The network of a source, made once per app id with the app's id and key the config gives; null if unknown. */
    public AdSource getAdSource(PositionConfigBean.PositionConfigItem item) {
        SourceFactory factory = sourceFactories.get(item.getSourceType());
        if (factory == null) {
            return null;
        }
        return sources.computeIfAbsent(item.getSourceType() + "/" + item.getAppId(),
                key -> factory.create(item.getSourceType(), item.getAppId(), item.getAppKey()));
    }

    /** The loader of one ad source of a position, or null when its network can't load it here. */
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        LoaderFactory factory = loaderFactories.get(item.getSourceType());
        AdSource source = getAdSource(item);
        if (factory == null || source == null) {
            AppLogger.debug(TAG, "no loader for source " + item.getSourceType());
            return null;
        }
        return factory.create(context, source, item, listener, params, sceneAdId);
    }

    private void add(String sourceType, SourceFactory sourceFactory, LoaderFactory loaderFactory) {
        sourceFactories.put(sourceType, sourceFactory);
        loaderFactories.put(sourceType, loaderFactory);
    }
}
