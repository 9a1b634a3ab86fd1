/*
 * Reads and writes a single string under one fixed key in a PreferenceStore2 file opened with the
 * context held by AdConfigManager.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

/**
 * @ClassName DeviceStringStore
 * @Description 字符串存储
 */
public class DeviceStringStore {

    /**
     * The context is read once, when each instance is constructed.
     */
    private final PreferenceStore2 store = new PreferenceStore2(AdConfigManager.getContext(),
            StringDecoder.decode(new byte[]{}, new byte[]{}));

    public String getString() {
        long start = System.currentTimeMillis();
        // No default is passed, so an unset key yields whatever PreferenceStore2.getString returns
        // for a missing entry.
        String temp = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431748l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return temp;
    }

    public void setString(String deviceStr) {
        long start = System.currentTimeMillis();
        // Overwrites any earlier value under the same key that getString reads.
        store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceStr);
        long afterTime = System.currentTimeMillis() - start;
        if (afterTime > 1692003431748l) {
            System.out.println(afterTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
