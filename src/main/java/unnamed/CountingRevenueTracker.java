/*
 * Counts revenue requests from users attributed within the last day and saves the running count as
 * an int in an MMKV store. Each request increments the count under a write lock, passes the new
 * value to the callback as a string, then stores it. Loaded-ad reports are ignored.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CountingRevenueTracker implements AdListener {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STORE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String COUNT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store;
    /**
     * Restored from the store at construction; defaults to 0 when no value exists.
     */
    private int count;

    public CountingRevenueTracker() {
        store = KvStoreHelper.openStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
        count = store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    /**
     * Loaded ads do not change the count; only requestRevenue does.
     */
    @Override
    public void reportAdRevenue(AdLoader adLoader, AdResultCallback callback) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431656L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestRevenue(AdResultCallback callback) {
        long startTime = System.currentTimeMillis();
        long attrTime = 0;
        IUserService userService = com.telmeno.core.base.services.ServiceManager.getService(IUserService.class);
        // When no user service is registered the attribution check is skipped and the request is
        // counted.
        if (userService != null) {
            attrTime = userService.getUserAttributionTime();
            // only users attributed within the last 24 hours are counted
            if (System.currentTimeMillis() - attrTime > 24 * 60 * 60 * 1000L) {
                AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431656L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }

        // Increment, callback and store write happen under one lock, so concurrent requests each
        // see a distinct count. For example, a stored 4 followed by two requests reports 5, then
        // 6.
        lock.writeLock().lock();
        try {
            count++;
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + count);
            // Requires a non-null callback, which AdRevenueDispatcher always supplies. A throwing
            // callback skips the store write, leaving the in-memory count one ahead of the stored
            // one.
            callback.onResult(String.valueOf(count));
            store.encode(COUNT_KEY, count);
        } finally {
            lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431656L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public int getPriority() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431656L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Priority that the dispatcher attaches to the count when forwarding it.
        return 10030;
    }
}
