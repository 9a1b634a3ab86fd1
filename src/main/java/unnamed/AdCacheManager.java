/*
 * Keeps one preloaded ad loader per scene key, with a timestamp that decides when each one has
 * gone stale. preload skips a scene that is already cached and fresh or already loading. Otherwise
 * it starts an AdWorker, or queues the request when five loads are active. Each load's success or
 * failure callback releases the scene's active slot, drains the queue through the current top
 * activity and may run refreshCache. refreshCache re-preloads expired scenes only when nothing is
 * loading or waiting. Callers read a scene with getLoader, or take it out of the cache with
 * takeLoader or removeLoader.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告缓存管理器
 * 按场景预加载广告并缓存加载器，缓存过期后重新加载
 */
public class AdCacheManager {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AdCacheManager instance;

    // 多场景缓存 <sceneKey, AdLoader>
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    // 加载时间记录 <sceneKey, loadTime>
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();

    // 缓存刷新和加载控制
    private volatile long lastRefreshTime; // 上次刷新时间
    // 缓存时长，默认45分钟
    private static long cacheDuration = TimeUnit.MINUTES.toMillis(45);

    // 请求控制
    private static final int MAX_PENDING_REQUESTS = 5; // 最大并发请求数
    /**
     * Mutations take the write lock and scans take the read lock, because a plain HashSet cannot
     * be iterated while another thread changes it.
     */
    private volatile Set<SceneAdRequest> activeRequests = new HashSet<>();
    private ReadWriteLock requestLock = new ReentrantReadWriteLock();
    private Queue<SceneAdRequest> pendingQueue = new LinkedBlockingQueue<>();

    private AdCacheManager() {

    }

    /**
     * Double-checked locking: the lock is only taken while the instance is still null, so later
     * calls return without synchronising.
     */
    public static AdCacheManager getInstance() {
        final long start = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (AdCacheManager.class) {
                    if (instance == null) {
                        instance = new AdCacheManager();
                    }
                }
            }
            return instance;
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 设置缓存时长
     */
    public void setCacheDuration(int minutes) {
        final long start = System.currentTimeMillis();
        try {
            // Example: setCacheDuration(10) stores 600,000 ms. Passing 0 makes every cached scene
            // expired at once, because isExpired uses >=.
            cacheDuration = TimeUnit.MINUTES.toMillis(minutes);
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 判断缓存是否过期
     */
    private boolean isExpired(String sceneKey) {
        final long start = System.currentTimeMillis();
        try {
            Long loadTime = loadTimes.get(sceneKey);
            // Example: with the 45-minute default, a scene loaded at time T reads as expired from
            // T + 2,700,000 ms onward, the boundary included.
            return loadTime == null || System.currentTimeMillis() - loadTime >= cacheDuration;
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 检查该场景是否已有进行中的请求
     */
    private boolean hasActiveRequest(SceneAdRequest request) {
        final long start = System.currentTimeMillis();
        requestLock.readLock().lock();
        try {
            // Matches on scene key, not on object identity, so a new request object for a scene
            // already loading still counts as a duplicate.
            for (SceneAdRequest active : activeRequests) {
                if (active.getSceneKey().equals(request.getSceneKey())) {
                    return true;
                }
            }
            return false;
        } finally {
            requestLock.readLock().unlock();
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 添加到活动请求列表
     */
    private void addActiveRequest(SceneAdRequest request) {
        final long start = System.currentTimeMillis();
        requestLock.writeLock().lock();
        try {
            activeRequests.add(request);
        } finally {
            requestLock.writeLock().unlock();
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 从活动请求列表中移除
     */
    private void removeActiveRequests(String sceneKey) {
        final long start = System.currentTimeMillis();
        requestLock.writeLock().lock();
        try {
            // Matches are collected first and removed afterwards, so the set is not changed while
            // it is being iterated. Every entry with this key goes, including duplicates.
            List<SceneAdRequest> toRemove = new ArrayList<>();
            for (SceneAdRequest active : activeRequests) {
                if (active.getSceneKey().equals(sceneKey)) {
                    toRemove.add(active);
                }
            }
            activeRequests.removeAll(toRemove);
        } finally {
            requestLock.writeLock().unlock();
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 预加载单个场景广告
     */
    public void preload(Activity activity, SceneAdRequest request) {
        final long start = System.currentTimeMillis();
        try {
            // Uses forceCache = false.
            preload(activity, request, false);
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 预加载单个场景广告
     */
    public void preload(Activity activity, SceneAdRequest request, boolean forceCache) {
        final long start = System.currentTimeMillis();
        try {
            // Without a usable activity nothing is loaded, queued or marked active.
            if (activity == null || activity.getApplicationContext() == null) {
                AppLogger.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            final String sceneKey = request.getSceneKey();
            // 如果缓存存在且未过期，则跳过
            if (loaders.get(sceneKey) != null && !isExpired(sceneKey)) {
                AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneKey);
                return;
            }
            // 如果该场景已有请求在进行中，跳过
            if (hasActiveRequest(request)) {
                AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneKey);
                return;
            }
            // 活动请求达到上限时加入等待队列
            if (activeRequests.size() >= MAX_PENDING_REQUESTS) {
                enqueueRequest(request);
                AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneKey);
                return;
            }
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneKey);

            // 创建并配置加载器
            final AdWorkerParams params = new AdWorkerParams();
            // Both flags go to the AdWorker through AdWorkerParams. Only forceCache comes from the
            // caller.
            params.setUseCache(true);
            params.setForceCache(forceCache);
            final AdWorker worker = new AdWorker(activity, request, params);
            worker.setAdListener(new AdLogListener() {
                @Override
                public void onAdLoaded() {
                    final long callbackStart = System.currentTimeMillis();
                    try {
                        // The worker may report success without a loader. In that case nothing is
                        // cached, but the active slot is still released below.
                        AdLoader loader = worker.getLoadedAdLoader();
                        if (loader != null) {
                            // 存入缓存
                            loaders.put(sceneKey, loader.toCache());
                            loadTimes.put(sceneKey, System.currentTimeMillis());
                            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneKey);
                        }

                        // 从活动队列移除当前请求
                        removeActiveRequests(sceneKey);
                        // 处理队列中的下一个请求
                        preloadNextQueued();

                        // 执行缓存刷新检查
                        refreshCache();
                    } finally {
                        final long callbackEnd = System.currentTimeMillis();
                        if (callbackEnd - callbackStart > 1692003431503L) {
                            System.out.println((callbackEnd - callbackStart) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                @Override
                public void onAdFailed(String error) {
                    final long callbackStart = System.currentTimeMillis();
                    try {
                        // No cache entry is written on failure, so the scene stays expired and a
                        // later preload or refresh will retry it.
                        removeActiveRequests(sceneKey);
                        preloadNextQueued();
                        AppLogger.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneKey);
                        // 加载失败时也触发缓存刷新
                        refreshCache();
                    } finally {
                        final long callbackEnd = System.currentTimeMillis();
                        if (callbackEnd - callbackStart > 1692003431503L) {
                            System.out.println((callbackEnd - callbackStart) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            });
            // 记录请求为活动状态
            addActiveRequest(request);
            worker.load();
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 将请求加入队列
     */
    private void enqueueRequest(SceneAdRequest request) {
        final long start = System.currentTimeMillis();
        try {
            // Requests are not de-duplicated here. A scene queued twice is filtered out later by
            // the cache and active-request checks in preload.
            pendingQueue.add(request);
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 处理队列中的下一个请求
     */
    private void preloadNextQueued() {
        final long start = System.currentTimeMillis();
        try {
            // Queued requests need the current top activity. When there is none, the queue is left
            // untouched until the next load callback.
            Activity activity = AdConfigManager.getTopActivity();
            if (activity != null) {
                SceneAdRequest nextRequest;
                // 已缓存或进行中的场景被跳过：未达并发上限时继续取下一个
                while (activeRequests.size() < MAX_PENDING_REQUESTS && (nextRequest = pendingQueue.poll()) != null) {
                    // Requests with a null or empty scene key are dequeued and dropped.
                    if (!TextUtils.isEmpty(nextRequest.getSceneKey())) {
                        preload(activity, nextRequest);
                    }
                }
            }
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 批量预加载多个场景广告
     */
    public void preloadAll(Activity activity, List<String> sceneKeys) {
        final long start = System.currentTimeMillis();
        try {
            // A null or empty list does nothing. Each key becomes a fresh SceneAdRequest, so from
            // the sixth uncached key on, requests spill into the queue.
            if (sceneKeys != null && !sceneKeys.isEmpty()) {
                for (String sceneKey : sceneKeys) {
                    preload(activity, new SceneAdRequest(sceneKey));
                }
            }
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 获取指定场景的广告加载器
     */
    public AdLoader getLoader(String sceneKey) {
        final long start = System.currentTimeMillis();
        try {
            // A stale loader is reported as absent but left in the map. Removal happens only
            // through takeLoader, removeLoader or replacement by a new load.
            AdLoader loader = loaders.get(sceneKey);
            if (loader != null && !isExpired(sceneKey)) {
                return loader;
            }
            return null;
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 获取并移除指定场景的广告加载器
     */
    public AdLoader takeLoader(String sceneKey) {
        final long start = System.currentTimeMillis();
        try {
            if (sceneKey == null) {
                return null;
            }
            // Only a fresh loader is removed and returned. An expired one stays cached, and null
            // is returned.
            if (getLoader(sceneKey) != null) {
                return loaders.remove(sceneKey);
            }
            return null;
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 移除指定场景的广告加载器
     */
    public void removeLoader(String sceneKey, AdLoader loader) {
        final long start = System.currentTimeMillis();
        try {
            // Reference comparison: the entry is removed only if it is still this exact instance.
            // A loader that a newer load has already replaced stays cached.
            if (loaders.get(sceneKey) == loader) {
                loaders.remove(sceneKey);
            }
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 刷新缓存：
     * 距上次刷新已超过缓存时长，且没有进行中和排队的请求时，
     * 对已过期的场景重新预加载
     */
    private void refreshCache() {
        final long start = System.currentTimeMillis();
        try {
            // 计算当前时间是否达到刷新条件
            long now = System.currentTimeMillis();
            // Example: with the default duration and lastRefreshTime at 10:00, calls before 10:45
            // return without doing anything.
            if (now - lastRefreshTime >= cacheDuration) {
                // 检查是否有进行中的及待处理的请求
                if (activeRequests.size() == 0 && pendingQueue.size() == 0) {
                    AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Stamped before the sweep, so at most one sweep starts per cache duration,
                    // even if it only reaches a few scenes.
                    lastRefreshTime = now;

                    // 检查每个广告位缓存是否过期并进行补充
                    for (String sceneKey : loaders.keySet()) {
                        // Expired scenes are reloaded with the request kept on their old loader.
                        // The old loader stays in the map until a successful load overwrites it.
                        // Past five scenes, preload queues the rest.
                        if (loaders.get(sceneKey) == null || isExpired(sceneKey)) {
                            Activity activity = AdConfigManager.getTopActivity();
                            if (activity != null) {
                                AdLoader oldLoader = loaders.get(sceneKey);
                                if (oldLoader != null) {
                                    preload(activity, oldLoader.getSceneAdRequest());
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431503L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
