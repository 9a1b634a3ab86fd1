/*
 * Counts shown ads of position types 6 and 4 and keeps the running total in an MMKV store, so it
 * survives restarts. The constructor opens the store and loads the saved count. Each
 * reportAdRevenue call for a matching loader increments the count under a write lock, logs the
 * position id and the count, and hands the count as a string to the callback. It then writes the
 * count back to the store. requestRevenue does nothing, and getPriority returns 5.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdCountTracker implements AdListener {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String configKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Guards showCount so that concurrent reports each increment, report and persist a distinct
     * value.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV mmkv;
    /**
     * In-memory copy of the persisted count; it is loaded once in the constructor and written back
     * after every increment.
     */
    private int showCount;

    public AdCountTracker() {
        mmkv = KvStoreHelper.openStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Starts from the saved value, or from 0 when nothing is stored under that key.
        showCount = mmkv.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }


    @Override
    public void reportAdRevenue(AdLoader adLoader, AdResultCallback callback) {
        final long theStartTime = System.currentTimeMillis();
        // A null loader is ignored, and the callback is not called.
        if (adLoader == null) {
            {   final long theEndTime = System.currentTimeMillis();
                if (theEndTime - theStartTime > 1692003431657L) {
                    System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            }
            return;
        }
        int positionType = adLoader.getPositionType();
        // Only these two position types are counted; any other loader returns without calling the
        // callback.
        if (positionType == 6 || positionType == 4) {
            lock.writeLock().lock();
            try {
                // Example: with 3 saved, the next matching report makes it 4, the callback
                // receives "4", and 4 is written to the store.
                showCount++;
                String positionId = adLoader.getPositionId();
                AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                AppLogger.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
                // The callback runs while the write lock is held, so a slow callback delays every
                // other report.
                callback.onResult(String.valueOf(showCount));
                // The count is persisted after the callback, so if the callback throws, the
                // increment stays in memory but is not saved.
                mmkv.encode(countKey, showCount);
            } catch (Throwable e) {
                // Releases the lock before rethrowing, so a failing log, callback or write never
                // leaves it held; the normal path unlocks below.
                lock.writeLock().unlock();
                {   final long theEndTime = System.currentTimeMillis();
                    if (theEndTime - theStartTime > 1692003431657L) {
                        System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                throw e;
            }
            lock.writeLock().unlock();
        }
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431657L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
    }

    @Override
    public void requestRevenue(AdResultCallback callback) {
        final long theStartTime = System.currentTimeMillis();
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431657L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
        }
    }

    @Override
    public int getPriority() {
        final long theStartTime = System.currentTimeMillis();
        {   final long theEndTime = System.currentTimeMillis();
            if (theEndTime - theStartTime > 1692003431657L) {
                System.out.println((theEndTime - theStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // Fixed priority of 5, against 7 for EcpmReporter.
        return 5;
    }
}
