/*
 * Keeps a running total of eCPM across ad shows for recently attributed users, derives an ARPU
 * figure from that total, and saves the count, the total and the ARPU as one JSON snapshot in an
 * MMKV store so they survive restarts. The constructor restores the snapshot. reportAdRevenue
 * hands the ad's eCPM to EcpmTracker for conversion, and the converted BigDecimal comes back into
 * accumulateEcpm. accumulateEcpm updates the totals under a write lock, calls the callback only
 * when the ARPU value changes and rewrites the snapshot. requestRevenue does no tracking work.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AccumulatingRevenueTracker implements AdListener {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STORE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Write lock guards showCount and both totals, because accumulateEcpm can be reached from
     * tasks that separate dispatches post to the executor.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV store;
    /**
     * Last ARPU value computed and stored; each newly computed value is compared with it to decide
     * whether the callback fires.
     */
    private BigDecimal accumulativeArpu;
    private BigDecimal accumulativeEcpm;
    private int showCount;

    public AccumulatingRevenueTracker() {
        showCount = 0;
        store = KvStoreHelper.openStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String initValue = store.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        // An empty or absent stored string leaves every counter at its default; a parsed snapshot
        // restores the count and both totals from their decimal string forms.
        if (!TextUtils.isEmpty(initValue)) {
            RevenueSnapshot snapshot = JSON.parseObject(initValue, RevenueSnapshot.class);
            if (snapshot != null) {
                showCount = snapshot.showCount;
                accumulativeEcpm = new BigDecimal(snapshot.accumulativeEcpm);
                accumulativeArpu = new BigDecimal(snapshot.accumulativeArpu);
            }
        }

        // Covers a first run, or a parse that yields no snapshot, so the later add and compareTo
        // calls never see a null total.
        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }
        if (accumulativeArpu == null) {
            accumulativeArpu = new BigDecimal(0);
        }
    }

    /**
     * This tracker reacts only to loaded ads; revenue requests never reach the callback.
     */
    @Override
    public void requestRevenue(AdResultCallback callback) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431654L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fixed priority that the dispatcher sends to DeviceActivateManager with each revenue string
     * from this tracker.
     */
    @Override
    public int getPriority() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431655L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 10029;
    }

    /**
     * Forwards the loader's position id and eCPM; any result reaches the callback through the
     * lambda passed to EcpmTracker.emitDecimal, not from this method directly.
     */
    @Override
    public void reportAdRevenue(AdLoader adLoader, AdResultCallback callback) {
        long startTime = System.currentTimeMillis();
        reportEcpm(adLoader.getPositionId(), adLoader.getEcpm(), callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431654L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Users attributed more than 24 hours ago are dropped before conversion; when no user service
     * is registered the check is skipped and the eCPM is still converted.
     */
    private void reportEcpm(final String posId, final double ecpm, final AdResultCallback callback) {
        long startTime = System.currentTimeMillis();
        long attrTime = 0;
        IUserService userService = com.telmeno.core.base.services.ServiceManager.getService(IUserService.class);
        if (userService != null) {
            attrTime = userService.getUserAttributionTime();
            // only users attributed within the last 24 hours are tracked
            if (System.currentTimeMillis() - attrTime > 24 * 60 * 60 * 1000L) {
                AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1692003431654L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }
        // The lambda captures userService, which may be null; in that case accumulateEcpm still
        // updates the totals but never calls back.
        EcpmTracker.getInstance().emitDecimal(ecpm, (newEcpmDecimal) -> accumulateEcpm(posId, userService, callback, newEcpmDecimal));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431654L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Worked example: with a stored total of 12.5 and a new eCPM of 3, the total becomes 15.5 and
     * ARPU is 15.5 × 100 / 1000 = 1.55, held as 1.550 at scale 3. The callback fires only if 1.550
     * differs numerically from the previous ARPU, since compareTo ignores scale.
     */
    private void accumulateEcpm(String posId, IUserService userService, AdResultCallback callback, BigDecimal newEcpmDecimal) {
        long startTime = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + posId);
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + newEcpmDecimal);
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulativeEcpm.toString());
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulativeArpu.toString());
            // The count and total advance even when the attribution check below suppresses the
            // callback, so the stored totals include shows that were never reported.
            showCount++;
            accumulativeEcpm = accumulativeEcpm.add(newEcpmDecimal);
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulativeEcpm.toString());
            // ARPU = accumulated eCPM * 100 / 1000, rounded up to 3 decimals
            BigDecimal newArpu = accumulativeEcpm.multiply(BigDecimal.valueOf(100L)).divide(BigDecimal.valueOf(1000L), 3,
                    RoundingMode.UP);
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + newArpu.toString());
            if (userService != null) {
                long attrTime = userService.getUserAttributionTime();
                // Rechecks the 24-hour window at accumulation time, because the conversion step
                // runs between the first check and this one.
                if (System.currentTimeMillis() - attrTime > 24 * 60 * 60 * 1000L) {
                    AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    if (newArpu.compareTo(accumulativeArpu) != 0) {
                        AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (callback != null) {
                            callback.onResult(newArpu.toString());
                        }
                    }
                }
            }
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The stored ARPU is replaced whether or not the callback fired, so an unchanged value
            // is not reported again on the next show.
            accumulativeArpu = newArpu;

            // The snapshot is written while the lock is still held, so the saved count and totals
            // stay consistent with each other.
            String json = RevenueSnapshot.toJson(showCount, accumulativeEcpm.toString(), accumulativeArpu.toString());
            store.encode(STORE_KEY, json);
        } finally {
            lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431655L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * JSON shape of the saved state. Field names come from the JSONField annotations, and both
     * totals are kept as strings so the BigDecimal precision survives the round trip.
     */
    private static class RevenueSnapshot {

        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        /**
         * Builds a temporary snapshot and serializes it with fastjson.
         */
        public static String toJson(int showCount, String accumulativeEcpm,
                                    String accumulativeArpu) {
            long startTime = System.currentTimeMillis();
            RevenueSnapshot r = new RevenueSnapshot();
            r.showCount = showCount;
            r.accumulativeEcpm = accumulativeEcpm;
            r.accumulativeArpu = accumulativeArpu;
            String json = JSON.toJSONString(r);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431654L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return json;
        }

    }

}
