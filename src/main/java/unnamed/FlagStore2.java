/*
 * Persists a single on/off switch in its own PreferenceStore2 file, and reads it back as enabled
 * until something stores otherwise.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

/**
 * @ClassName FlagStore2
 * @Description 标志存储
 */
public class FlagStore2 {

    /**
     * The context comes from AdConfigManager once, when each instance is constructed.
     */
    private final PreferenceStore2 store = new PreferenceStore2(AdConfigManager.getContext(),
            StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * 读取开关状态
     *
     * @return 已保存的状态，未保存时为 true
     */
    public boolean isEnabled() {
        long start = System.currentTimeMillis();
        // Because the default is true, a fresh install reads enabled until setEnabled(false) has
        // been stored.
        boolean enabled = store.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431748l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return enabled;
    }

    /**
     * 保存开关状态
     *
     * @param enabled 要保存的状态
     */
    public void setEnabled(boolean enabled) {
        long start = System.currentTimeMillis();
        // Writes under the same key isEnabled reads, so the next isEnabled call returns this
        // value.
        store.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431748l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
