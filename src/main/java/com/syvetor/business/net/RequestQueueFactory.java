/*
 * Creates and caches Volley request queues that send HTTP through OkHttp with a Stetho network
 * interceptor. Three lazily built singletons differ in worker count: the main queue uses Volley's
 * default setup, the CPU queue at least six threads and the limited queue at most four. The
 * getters are synchronized on the class, so each queue is built once, and newRequestQueue starts
 * every queue it creates.
 */
package com.syvetor.business.net;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

import okhttp3.OkHttpClient;

import unnamed.DebugConfig;
import unnamed.OkHttpStack;

public class RequestQueueFactory {

    /**
     * Each field is null until its getter first runs, then held for the life of the process;
     * nothing here stops or resets them.
     */
    private static com.android.volley.RequestQueue mainQueue;
    private static com.android.volley.RequestQueue cpuQueue;
    private static com.android.volley.RequestQueue limitedQueue;

    private RequestQueueFactory() {
    }

    public static synchronized RequestQueue getMainQueue(Context context) {
        OkHttpClient okHttpClient;
        com.android.volley.RequestQueue volleyReqQueue;
        // The context is used only on first creation; later calls return the cached queue whatever
        // context they pass.
        if (mainQueue == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor()).build();
            volleyReqQueue = Volley.newRequestQueue(context, new OkHttpStack(okHttpClient));
            mainQueue = volleyReqQueue;
        }
        return mainQueue;
    }

    public static synchronized RequestQueue getCpuQueue(Context context) {
        int coreCount = Runtime.getRuntime().availableProcessors();
        if (cpuQueue == null) {
            coreCount--;
            // The thread count is max(6, cores - 1): on 4 cores the value 3 becomes 6, and on 8
            // cores it is 7.
            int max = 6 > coreCount ? 6 : coreCount;
            cpuQueue = newRequestQueue(context, max);
        }
        return cpuQueue;
    }

    public static synchronized RequestQueue getLimitedQueue() {
        int coreCount = Runtime.getRuntime().availableProcessors();
        if (limitedQueue == null) {
            coreCount--;
            // The thread count is min(4, cores - 1): 8 cores give 4 and 2 cores give 1.
            int max = (4 >= coreCount) ? coreCount : 4;
            // Uses the application context, so callers need not supply one.
            limitedQueue = newRequestQueue(AppUtils2.getApplication(), max);
        }
        return limitedQueue;
    }

    public static RequestQueue newRequestQueue(Context context, int threadCount) {
        // Responses are cached on disk in a decoded subfolder of the app cache directory.
        File cacheDir = new File(context.getCacheDir(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addNetworkInterceptor(new StethoInterceptor());
        DebugConfig.isDebug();
        OkHttpClient okHttpClient = builder.build();
        BasicNetwork volleyNetwork = new BasicNetwork(new OkHttpStack(okHttpClient));
        // Results are delivered through AsyncTask.SERIAL_EXECUTOR instead of the main thread, so
        // listeners run one at a time off the UI thread.
        ExecutorDelivery volleyDownloader = new ExecutorDelivery(AsyncTask.SERIAL_EXECUTOR);
        DiskBasedCache diskCache = new DiskBasedCache(cacheDir);
        RequestQueue queue = new RequestQueue(diskCache, volleyNetwork, threadCount, volleyDownloader);
        // start() launches the cache and network dispatcher threads, so the returned queue is
        // already running.
        queue.start();
        return queue;
    }
}
