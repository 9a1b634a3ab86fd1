/*
 * Keeps a running daily total of ad eCPM values and a derived figure held as arpu, and saves both
 * as JSON in an MMKV store so they survive restarts. One lazily built instance restores the last
 * snapshot in its constructor. reportAdRevenue passes the loader's eCPM through emitDecimal into
 * accumulate. Under a write lock, accumulate clears the totals when the saved day is not today,
 * adds the value, recomputes the derived figure, may pass it to the callback, and saves a new
 * snapshot.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmTracker implements AdListener {

    private static final String TAG = StringDecoder.decode(new byte[]{},
        new byte[]{});
    private static final String DEFAULT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String LAST_SHOW_DATE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String STATS_KEY = StringDecoder.decode(new byte[]{},
        new byte[]{});

    /**
     * Only accumulate takes this lock, as a write lock, so updates to the four counters below run
     * one at a time.
     */
    private final ReadWriteLock lock;
    /**
     * The day checks compare formatted strings, so two times count as the same day exactly when
     * this format turns them into equal text.
     */
    private final SimpleDateFormat dateFormat;
    private final MMKV store;
    private int showCount;
    private BigDecimal accumulatedEcpm;
    private BigDecimal arpu;
    /**
     * The day of the last saved update, or null before any; null or empty makes isToday false and
     * forces a reset.
     */
    private String cacheDay;

    private EcpmTracker() {
        lock = new ReentrantReadWriteLock();
        dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{},
            new byte[]{}),
            Locale.getDefault());
        store = KvStoreHelper.openStore(StringDecoder.decode(new byte[]{},
            new byte[]{}));
        showCount = 0;
        String json = store.getString(StringDecoder.decode(new byte[]{},
            new byte[]{}), null);
        if (!TextUtils.isEmpty(json)) {
            StatsSnapshot snapshot = JSON.parseObject(json, StatsSnapshot.class);
            if (snapshot != null) {
                showCount = snapshot.showCount;
                accumulatedEcpm = new BigDecimal(snapshot.accumulatedEcpm);
                arpu = new BigDecimal(snapshot.accumulatedArpu);
                cacheDay = snapshot.cacheDayArpu;
            }
        }
        if (accumulatedEcpm == null) accumulatedEcpm = new BigDecimal(0);
        if (arpu == null) arpu = new BigDecimal(0);
    }

    /**
     * 记录ECPM
     */
    @Override
    public void reportAdRevenue(AdLoader loader, AdResultCallback callback) {
        // A null loader is dropped and the callback is never called.
        if  (loader == null) {
            return;
        }
        recordValue(loader.getPositionId(), loader.getEcpm(), callback);
    }

    /**
     * 空实现
     */
    @Override
    public void requestRevenue(AdResultCallback callback) {
    }

    /**
     * 优先级
     */
    @Override
    public int getPriority() {
        return 10;
    }

    private void recordValue(String adPositionId, double value, AdResultCallback callback) {

        // emitDecimal calls its callback at once, so accumulate finishes before this method
        // returns.
        emitDecimal(value, decimal -> accumulate(adPositionId, callback, decimal));
    }

    private void accumulate(String adPositionId, AdResultCallback resultCallback, BigDecimal raw) {
        lock.writeLock().lock();

        try {
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adPositionId);
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + raw);

            boolean isToday = isToday(cacheDay);

            // On a new day, or before any day is saved, the count and both sums start again from
            // zero before this report is added.
            if (!isToday) {
                showCount = 0;
                accumulatedEcpm = new BigDecimal(0);
                arpu = new BigDecimal(0);
            }

            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedEcpm.toString());
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + arpu.toString());

            showCount++;
            accumulatedEcpm = accumulatedEcpm.add(raw);

            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedEcpm.toString());

            // 累计ECPM * 100 / 1000，保留3位小数，向上取整
            BigDecimal oldResult = accumulatedEcpm.multiply(BigDecimal.valueOf(100))
                                                  .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

            // The step above divides by ten and rounds up to three decimals, so an accumulated
            // 12.3456 gives 1.235.
            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}) + oldResult.toString());

            // The callback fires only when isFirstToday holds and the new figure differs from the
            // previous arpu, for example 1.235 against 1.200.
            if (isFirstToday()) {
                AppLogger.debug(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
                if (oldResult.compareTo(arpu) != 0) {
                    AppLogger.debug(TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));

                    if (resultCallback != null) {
                        resultCallback.onResult(oldResult.toString());
                    }
                }
            }
            else {
                AppLogger.debug(TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            }

            AppLogger.debug(TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));
            // arpu is replaced whether or not the callback ran, so the next report compares
            // against this value.
            arpu = oldResult;

            cacheDay = dateFormat.format(System.currentTimeMillis());

            String snapshot = StatsSnapshot.serialize(showCount, accumulatedEcpm.toString(), arpu.toString(), cacheDay);
            // Each report saves a full snapshot of the count, the sum, arpu and today's date.
            store.putString(STATS_KEY, snapshot);
        }
        finally {
            // The unlock sits in finally, so the lock is released even if the store or the
            // callback throws.
            lock.writeLock().unlock();
        }
    }

    public void emitDecimal(double value, DecimalCallback callback) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its binary
        // expansion.
        callback.result(BigDecimal.valueOf(value));
    }

    /**
     * Returns the last computed figure; it is not reset at a day change until the next report
     * arrives.
     */
    public BigDecimal getArpu() {
        return arpu;
    }

    /**
     * When no date is stored, this saves today and returns true; otherwise it returns true only if
     * the stored date equals today. No other method here writes this key.
     */
    private boolean isFirstToday() {
        String lastShowDay = store.getString(LAST_SHOW_DATE_KEY, null);
        if (TextUtils.isEmpty(lastShowDay)) {
            store.putString(LAST_SHOW_DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        else {
            return lastShowDay.equals(dateFormat.format(System.currentTimeMillis()));
        }
    }

    private boolean isToday(String day) {
        if (TextUtils.isEmpty(day)) {
            return false;
        }
        else {
            return day.equals(dateFormat.format(System.currentTimeMillis()));
        }
    }
    public static EcpmTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initialises this class on the first getInstance call, so the constructor runs
     * exactly once, even with several threads.
     */
    private static class InstanceHolder {
        private static final EcpmTracker INSTANCE = new EcpmTracker();
    }

    public interface DecimalCallback {
        void result(BigDecimal value);
    }

    /**
     * The JSONField names set the stored JSON keys, so renaming these fields does not change what
     * is saved or read.
     */
    private static class StatsSnapshot {

        @JSONField(name = "accumulativeARPU")
        public String accumulatedArpu;
        @JSONField(name = "accumulativeEcpm")
        public String accumulatedEcpm;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;
        @JSONField(name = "currentAdShowCount")
        public int showCount;

        public static String serialize(int count, String ecpm, String arpu, String date) {
            StatsSnapshot snapshot = new StatsSnapshot();
            snapshot.showCount = count;
            snapshot.accumulatedEcpm = ecpm;
            snapshot.accumulatedArpu = arpu;
            snapshot.cacheDayArpu = date;
            return JSON.toJSONString(snapshot);
        }
    }
}
