package com.telmeno.core.adcore.core;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.sigmobcore.SigmobSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdLoaderFactory4;
import unnamed.AppLogger;

/**
 * The ad networks the core can load from, by the source type a position config names them with: each network's
 * {@link AdSource} and the factory of its loaders. A network whose code is not in the build (its factory class is absent)
 * answers no loader, so the worker goes on to the next source.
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
        add(CSJ, reflectiveSource("com.telmeno.core.csjcore.CSJSource"),
                reflectiveFactory("unnamed.CsjAdLoaderFactory", "createLoader"));
        add(GDT, reflectiveSource("com.telmeno.core.gdtcore.GDTSource"),
                reflectiveFactory("unnamed.AdWorkerFactory", "createAdLoader"));
        add(KUAISHOU, AdSource::new, reflectiveFactory("unnamed.AdWorkerFactory2", "createAdWorker"));
        add(BAIDU, AdSource::new, reflectiveFactory("unnamed.AdLoaderFactory2", "createLoader"));
        add(SIGMOB, SigmobSource::new, AdLoaderFactory4::createLoader);
    }

    public static AdSourceManager getInstance() {
        return INSTANCE;
    }

    /** The source types of the networks the core knows. */
    public List<String> getAdSourceNames() {
        return new ArrayList<>(sourceFactories.keySet());
    }

    /** The network of a source, made the first time with the app's id and key the config gives; null if unknown. */
    public AdSource getAdSource(PositionConfigBean.PositionConfigItem item) {
        SourceFactory factory = sourceFactories.get(item.getSourceType());
        if (factory == null) {
            return null;
        }
        return sources.computeIfAbsent(item.getSourceType(),
                type -> factory.create(type, item.getAppId(), item.getAppKey()));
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

    /** The network's own source class when it is in the build, else a plain source. */
    private static SourceFactory reflectiveSource(String className) {
        return (type, appId, appKey) -> {
            try {
                Constructor<?> constructor = Class.forName(className).getConstructor(String.class, String.class, String.class);
                return (AdSource) constructor.newInstance(type, appId, appKey);
            } catch (ReflectiveOperationException e) {
                return new AdSource(type, appId, appKey);
            }
        };
    }

    /** The network's factory when it is in the build; else no loader. */
    private static LoaderFactory reflectiveFactory(String className, String methodName) {
        return (context, source, item, listener, params, sceneAdId) -> {
            Method method;
            try {
                method = Class.forName(className).getMethod(methodName, Context.class, AdSource.class,
                        PositionConfigBean.PositionConfigItem.class, IAdListener.class, AdWorkerParams.class, String.class);
            } catch (ReflectiveOperationException e) {
                AppLogger.debug(TAG, className + " is not in the build");
                return null;
            }
            try {
                return (AdLoader) method.invoke(null, context, source, item, listener, params, sceneAdId);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("loader factory " + className + " failed", e);
            }
        };
    }
}
