/*
 * Keeps a timestamp in memory backed by a PreferenceStore2 file. A read goes back to storage
 * whenever the in-memory value is more than 30 seconds behind the current time.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

/**
 * @ClassName ThrottleTimer
 * @Description 节流计时器
 */
public class ThrottleTimer {

    /**
     * Returned by getTimeoutMillis. getLastTime uses its own literal 30000, which has the same
     * value.
     */
    private static final int TIMEOUT_MS = 30000;
    private final PreferenceStore2 store = new PreferenceStore2(AdConfigManager.getContext(),
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Starts at 0, so the first getLastTime on a new instance always loads from storage.
     */
    private long lastTime = 0;

    // 设置上次时间
    public void setLastTime(long time) {
        long start = System.currentTimeMillis();
        store.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), time);
        // Storage and memory are written together, so a getLastTime within 30 s returns this value
        // without reading storage.
        this.lastTime = time;
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431748l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 获取上次记录时间
    public long getLastTime() {
        long start = System.currentTimeMillis();
        // Staleness is judged against the stored timestamp itself. With lastTime set 10 s ago, the
        // memory value is returned. With one set 40 s ago, storage is reread, and it keeps being
        // reread on every call while the stored time stays that old.
        if (System.currentTimeMillis() - this.lastTime > 30000) {
            this.lastTime = store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long temp = this.lastTime;
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431748l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return temp;
    }

    // 获取默认超时时间
    public long getTimeoutMillis() {
        long start = System.currentTimeMillis();
        long temp = TIMEOUT_MS;
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431748l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return temp;
    }
}
