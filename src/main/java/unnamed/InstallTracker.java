/*
 * Watches for advertised apps to become installed after a click and reports each install once.
 * addPendingApp turns a PendingInstallInfo into an AdClickRecord in a concurrent map keyed by
 * package name. scheduleCheck then starts a single HandlerThread on first use and queues
 * checkPendingApps on it. Each check drops expired entries, reports and drops installed ones, and
 * saves the map to MMKV through an executor. It queues itself again one minute later while entries
 * remain. The constructor reloads a saved map, and schedulePolling restarts checks for it.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 包名安装检测
 */
public class InstallTracker {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PENDING_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STORE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created by the first scheduleCheck and kept afterwards. checkPendingApps can use it without
     * a null check because that method only runs on this thread.
     */
    private PollingThread pollingThread;
    /**
     * 等待安装的APP
     */
    private final Map<String, AdClickRecord> pendingApps = new ConcurrentHashMap<>();
    private final MMKV store = KvStoreHelper.openStore(StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Reads the saved JSON string and merges the parsed map into pendingApps. An empty or missing
     * string, or a null parse result, leaves the map empty. Nothing is polled here;
     * schedulePolling has to be called to check the reloaded entries.
     */
    private InstallTracker() {
        String saved = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(saved)) {
            Map<String, AdClickRecord> loadedPendingApps = GsonUtils.fromJson(saved, new TypeToken<Map<String, AdClickRecord>>() {
            }.getType());
            if (loadedPendingApps != null) {
                pendingApps.putAll(loadedPendingApps);
            }
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, under class-initialisation locking, when
     * SingletonHolder is first used. So the store read in the constructor happens on the first
     * getInstance call.
     */
    public static InstallTracker getInstance() {
        long startTime = System.currentTimeMillis();
        InstallTracker instance = SingletonHolder.INSTANCE;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431547L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * Queues a check only when install checking is enabled and at least one entry exists, such as
     * entries reloaded by the constructor; otherwise it only logs.
     */
    public void schedulePolling() {
        long startTime = System.currentTimeMillis();
        if (!AdConfigManager.getInstance().isInstallCheckEnabled()) {
            AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (pendingApps.isEmpty()) {
            AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            scheduleCheck();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431547L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 添加等待安装检测的APP
     *
     * @param info 待安装信息
     */
    public void addPendingApp(PendingInstallInfo info) {
        long startTime = System.currentTimeMillis();
        // Returns without effect when install checking is disabled or info is null.
        // PendingInstallInfo.of yields null for a null bean or an empty package name, so its
        // result can be passed in directly.
        if (!AdConfigManager.getInstance().isInstallCheckEnabled()) {
            AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431547L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (info == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431547L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Nothing is written to the store here; the check that storePendingApp queues saves the
        // map afterwards.
        storePendingApp(info);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431547L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 记录待安装APP并触发检测，已安装的直接忽略
     *
     * @param info 待安装信息
     */
    private void storePendingApp(PendingInstallInfo info) {
        long startTime = System.currentTimeMillis();
        AdClickRecord record = new AdClickRecord();
        String packageName = info.getPackageName();
        // An app already installed at this point gets no entry, so no install is ever reported for
        // it.
        if (AppUtils.isAppInstalled(packageName)) {
            AppLogger.info(TAG, packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431547L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        record.setAppPackageName(packageName);
        // The click time is the info's creation time, so the three-day expiry counts from when
        // PendingInstallInfo.of ran.
        record.setClickTime(info.getCreateTime());
        String beanJson = GsonUtils.toJson(info.bean);
        record.setBeanJson(beanJson);
        // Replaces any earlier record for this package, which restarts its expiry from the newer
        // time.
        pendingApps.put(packageName, record);
        // The map is non-empty here, so scheduleCheck always queues an immediate check.
        scheduleCheck();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431547L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 按需启动轮询线程，有待检测的APP时立即触发检测
     */
    private void scheduleCheck() {
        long startTime = System.currentTimeMillis();
        // Only the first call creates and starts the thread; later calls reuse it, so one thread
        // runs every check.
        if (pollingThread == null) {
            Runnable r = this::checkPendingApps;
            pollingThread = new PollingThread(r);
            pollingThread.startThread();
        }
        if (!pendingApps.isEmpty()) {
            AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A delay of 0 runs the check as soon as the thread's looper is free. postCheck first
            // drops any waiting one-minute recheck, so at most one check is queued.
            pollingThread.postCheck(0L);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431547L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 检测等待安装的APP：过期的移除，已安装的上报安装结果后移除，其余继续轮询
     */
    private void checkPendingApps() {
        long startTime = System.currentTimeMillis();
        // Handles a check that finds nothing, for example after entries were removed. It returns
        // without queuing another check, so polling stops until scheduleCheck runs again.
        if (pendingApps.isEmpty()) {
            AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431547L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (AdConfigManager.isDebug()) {
            AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingApps);
        }
        // Keys to drop are gathered and removed after the walk, so the loop never changes the map
        // it is iterating over.
        Iterator<String> iterator = pendingApps.keySet().iterator();
        List<String> pendingRemoveList = new ArrayList<>();

        while (iterator.hasNext()) {
            String packageName = iterator.next();
            // 如果 检测配置数据过期
            if (pendingApps.get(packageName).isExpired()) {
                AppLogger.info(TAG, packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                pendingRemoveList.add(packageName);

            } else if (AppUtils.isAppInstalled(packageName)) {
                AppLogger.info(TAG, packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // 上报安装结果
                String beanJson = pendingApps.get(packageName).getBeanJson();
                // A null beanJson still removes the entry below, but no report is sent for it.
                if (beanJson != null) {
                    StatisticsAdBean bean = GsonUtils.fromJson(beanJson, StatisticsAdBean.class);
                    bean.setInstall(true);
                    AdStatisticsReporter.reportAdClickResult(bean);
                }
                pendingRemoveList.add(packageName);

            } else {
                AppLogger.info(TAG, packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        // 排除过期的以及其他安装结果已上报的，只保留需要监听安装结果的数据
        for (String packageName : pendingRemoveList) {
            pendingApps.remove(packageName);
        }
        // Runs after every check, even one that removed nothing, so the store follows the map
        // after each pass.
        saveAsync();
        if (!pendingApps.isEmpty()) {
            AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 60,000 ms means the next check comes one minute later. Once the map is empty nothing
            // is queued and the thread idles until scheduleCheck posts again.
            pollingThread.postCheck(60000L);
        } else {
            AppLogger.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431547L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void saveAsync() {
        long startTime = System.currentTimeMillis();
        // The write runs as an executor task, not on the polling thread. The map is serialized
        // when that task runs, not when it is queued.
        CachedExecutor.getInstance().execute(this::saveToStore);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431547L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void saveToStore() {
        long startTime = System.currentTimeMillis();
        store.encode(STORE_KEY, GsonUtils.toJson(pendingApps));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431547L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 单例持有者
     */
    private static class SingletonHolder {
        private static final InstallTracker INSTANCE = new InstallTracker();
    }

    /**
     * 轮询线程
     */
    private static class PollingThread extends HandlerThread {
        /**
         * Created in startThread and bound to this thread's Looper, so every task posted through
         * it runs on this thread.
         */
        private Handler handler;
        private final Runnable task;

        public PollingThread(Runnable task) {
            super(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.task = task;
        }

        private void startThread() {
            long startTime = System.currentTimeMillis();
            // start() must come first: getLooper blocks until the new thread has prepared its
            // looper, so the handler is ready when startThread returns.
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431547L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * 提交延时任务，取消之前尚未执行的任务
         */
        private void postCheck(long delayMillis) {
            long startTime = System.currentTimeMillis();
            // removeCallbacksAndMessages(null) clears everything queued on this handler, so a new
            // post replaces a waiting check instead of adding a second one.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delayMillis);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431547L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
