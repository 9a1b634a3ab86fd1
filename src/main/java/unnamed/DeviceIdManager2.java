/*
 * Obtains a device identifier from the FMAgent SDK and hands it to callers waiting for it. start
 * builds the agent options with an event callback and runs initSdk on a background thread. The SDK
 * callback and initSdk each record a result pair and pass it to deliverResult, which releases
 * callbacks queued by requestDeviceId. requestDeviceId answers at once from a current result or
 * from a cached token under seven days old; otherwise it queues the callback and schedules
 * deliverPending after a stored delay. The resolving flag, the pending list and the cached id are
 * static state shared by all these paths.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.deviceActivate.controller.BlackPkgNetController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @ClassName DeviceIdManager2
 * @Description 管理设备ID获取
 */
public class DeviceIdManager2 {

    // 待处理回调列表
    private static final List<ResultCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    // 回调完成标志
    private static final AtomicBoolean resolving = new AtomicBoolean(false);
    // 来源标记
    public static final int SOURCE_CALLBACK = 0;
    /**
     * Source tags stored as the second element of each Pair. SOURCE_CALLBACK marks an id from the
     * SDK event callback, and SOURCE_INIT marks the id returned directly by FMAgent.onEvent in
     * initSdk.
     */
    public static final int SOURCE_INIT = 1;
    /**
     * Passed to reportResult whenever queued or immediate callbacks are answered, instead of the
     * id's real source.
     */
    public static final int SOURCE_UNKNOWN = -1;
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    // 回调结果
    public static Pair<String, Integer> callbackResult;
    // 初始化结果
    public static Pair<String, Integer> initResult;
    // 启动时间戳
    public static long startTime = SystemClock.elapsedRealtime();
    // 缓存设备ID
    private static String cachedDeviceId;

    // 构建 FMAgent 选项并在后台初始化
    public static void start(final Context context) {
        long start = System.currentTimeMillis();
        String logTag = LOG_TAG;
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Resets the base time, so elapsed-time reports measure from this call rather than from
        // class loading.
        startTime = SystemClock.elapsedRealtime();
        // Production mode is on, and collection of the installed-package list and of sensor data
        // is turned off.
        TDOption deviceOptions = new FMAgent.Builder()
                .production(true)
                .disableInstallPackageList()
                .disableSensor()
                .callback(new FMCallback() {
                    @Override
                    public void onEvent(String requestId) {
                        long before = System.currentTimeMillis();
                        AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId);
                        // Set before delivery, so from now on currentResult prefers this callback
                        // id over the init id.
                        callbackResult = new Pair<>(requestId, SOURCE_CALLBACK);
                        deliverResult(requestId, SOURCE_CALLBACK, startTime);
                        if (!TextUtils.isEmpty(requestId)) {
                            // Only non-empty ids are persisted. requestDeviceId reads the token
                            // back when no in-memory result exists and the stored token time is
                            // less than seven days old.
                            CacheStore.saveToken(requestId);
                        }
                        new BlackPkgNetController(context).request(requestId, null, null);
                        long afterTime = System.currentTimeMillis() - before;
                        if (afterTime > 1692003431743l) {
                            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                })
                .build();
        // FMAgent.init runs off the calling thread, and start returns right after posting it, so
        // results arrive later.
        MainThreadPoster.postToBackground(new Runnable() {
            @Override
            public void run() {
                initSdk(context, deviceOptions);
            }
        });
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431744l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void initSdk(Context context, TDOption options) {
        long start = System.currentTimeMillis();
        try {
            // An init failure is logged and swallowed, and onEvent below is still called.
            FMAgent.init(context, options);
        } catch (Exception e) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            e.printStackTrace();
        }
        // FMAgent.onEvent returns an id synchronously. It is kept as the init-source result, which
        // currentResult uses only while no callback result exists.
        String fakeRequestId = FMAgent.onEvent(context);
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + fakeRequestId);
        initResult = new Pair<>(fakeRequestId, DeviceIdManager2.SOURCE_INIT);
        deliverResult(fakeRequestId, DeviceIdManager2.SOURCE_INIT, startTime);
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431744l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Stores the wait that requestDeviceId later reads back through CacheStore.getLastTime. A
     * stored 0 makes requestDeviceId answer immediately, even when the id is empty.
     */
    public static void saveElapsed(long delay) {
        long start = System.currentTimeMillis();
        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + delay);
        CacheStore.saveLastTime(delay);
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431744l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 处理结果
    private static void deliverResult(String result, int type, long start) {
        long time = System.currentTimeMillis();
        // An empty id releases no callbacks and skips the scene-status submission, but the delay
        // report below is still sent.
        if (!TextUtils.isEmpty(result)) {
            // Drains the queue only if callbacks are waiting and no other path has resolved them.
            // Example: requestDeviceId queues callback A with a 3000 ms delay. If the SDK callback
            // fires at 1200 ms, A gets that id here, and the later deliverPending finds resolving
            // true and does nothing.
            if (pendingCallbacks.size() > 0 && !resolving.get()) {
                resolving.set(true);
                cachedDeviceId = result;
                for (ResultCallback callback : pendingCallbacks) {
                    callback.onResult(result);
                }
                pendingCallbacks.clear();
                StatsReporter.reportResult(false, SOURCE_UNKNOWN, SystemClock.elapsedRealtime() - start);
                AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + result
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
            }
            // Submitted for every non-empty id, whether or not any callbacks were waiting.
            new AdConfigRequest(AdConfigManager.getContext()).submitSceneStatus(result, type);
        }
        // The delay is measured from the start argument, which is always startTime in the shown
        // calls.
        StatsReporter.reportDelay(false, SystemClock.elapsedRealtime() - start, type);
        long afterTime = System.currentTimeMillis() - time;
        if (afterTime > 1692003431744l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 请求设备ID
    public static void requestDeviceId(ResultCallback callback) {
        long start = System.currentTimeMillis();
        String logTag = LOG_TAG;
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + callback);
        // Clears the flag on every call, so a new request can be drained even after an earlier one
        // was resolved.
        resolving.set(false);
        // A null callback sets the flag and returns. Queued callbacks then stay undelivered by
        // deliverResult and deliverPending until a later request clears the flag.
        if (callback == null) {
            resolving.set(true);
            long afterTime = System.currentTimeMillis() - start;
            if (afterTime > 1692003431744l) {
                System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // This is the callback id, else the init id, else an empty string.
        String deviceId = currentResult();
        if (TextUtils.isEmpty(deviceId)) {
            long lastTokenTime = CacheStore.getTokenTime();
            // 604800000 ms = 7 × 24 × 3600 × 1000, which is seven days. A token saved three days
            // ago is reused; one saved eight days ago leaves deviceId empty.
            if (System.currentTimeMillis() - lastTokenTime < 604800000l) {
                deviceId = CacheStore.getToken();
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId);
            } else {
                AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        long delay = CacheStore.getLastTime();
        AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + delay);

        // The request waits only when no id is known and a nonzero delay is stored. Otherwise the
        // callback gets deviceId at once, possibly empty.
        if (TextUtils.isEmpty(deviceId) && delay != 0) {
            pendingCallbacks.add(callback);
            // After delay ms, deliverPending gives every queued callback whatever currentResult
            // holds by then, unless deliverResult has already answered them.
            MainThreadPoster.postToBackgroundDelayed(new Runnable() {
                @Override
                public void run() {
                    deliverPending();
                }
            }, delay);
        } else {
            resolving.set(true);
            cachedDeviceId = deviceId;
            callback.onResult(deviceId);
            StatsReporter.reportResult(false, SOURCE_UNKNOWN, SystemClock.elapsedRealtime() - startTime);
            AppLogger.info(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId);
        }
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431744l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void deliverPending() {
        long start = System.currentTimeMillis();
        // Both delivery paths need the flag clear and the list non-empty, so whichever runs first
        // answers the queue.
        if (!resolving.get() && pendingCallbacks.size() >= 1) {
            resolving.set(true);
            // The result may be an empty string if the SDK has produced nothing yet. The callbacks
            // then receive "".
            String result = currentResult();
            cachedDeviceId = result;
            for (ResultCallback callback : pendingCallbacks) {
                callback.onResult(result);
            }
            String logTag = LOG_TAG;
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            String count = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The size is read before clear, so the log shows how many callbacks were answered.
            AppLogger.info(logTag, msg + result + count + pendingCallbacks.size());
            pendingCallbacks.clear();
            StatsReporter.reportResult(false, SOURCE_UNKNOWN, SystemClock.elapsedRealtime() - startTime);
        }
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431744l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 获取当前可用ID
    private static String currentResult() {
        long start = System.currentTimeMillis();
        // The callback result takes precedence over the init result. Each successful read also
        // sends a success report with that source and the time elapsed since startTime.
        if (callbackResult != null) {
            StatsReporter.reportResult(true, callbackResult.second, SystemClock.elapsedRealtime() - startTime);
            String temp = callbackResult.first;
            long afterTime = System.currentTimeMillis() - start;
            if (afterTime > 1692003431744l) {
                System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return temp;
        } else if (initResult != null) {
            StatsReporter.reportResult(true, initResult.second, SystemClock.elapsedRealtime() - startTime);
            String temp = initResult.first;
            long afterTime = System.currentTimeMillis() - start;
            if (afterTime > 1692003431744l) {
                System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return temp;
        }
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431744l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns an empty string rather than null, so callers test the result with
        // TextUtils.isEmpty.
        return "";
    }

    // 返回设备ID
    public static String getDeviceId() {
        long start = System.currentTimeMillis();
        // Null until some callback has been answered, because only the delivery paths assign it,
        // not the SDK result handlers.
        String temp = cachedDeviceId;
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431744l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return temp;
    }

    // 返回回调是否已完成
    public static boolean isResolving() {
        long start = System.currentTimeMillis();
        // True once a request has been answered or a null callback was passed; each
        // requestDeviceId call clears it.
        boolean temp = resolving.get();
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431744l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return temp;
    }

    // 结果回调接口
    public interface ResultCallback {
        /**
         * May run on the requesting thread or on the thread that delivered the result, depending
         * on which path answered.
         */
        void onResult(String deviceId);
    }
}
