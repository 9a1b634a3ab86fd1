/*
 * Opens an MMKV store by its ID.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class KvStoreHelper {
    public static MMKV openStore(String mmapId){
        return MMKV.mmkvWithID(mmapId);
    }
}
