/*
 * Keeps one shared AdSourceConfigManager that holds a map from string keys to AdSourceIDConfig,
 * filled from AdConfigCache.loadAdSourceConfigs(). init() and initialize() create the instance if
 * it is absent and replace its map on every call. reset() empties the current map and then reloads
 * it through init(). getInstance() throws until one of these has run at least once. The two
 * getters cope with a null map by returning an empty map or null instead of failing.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.cache.AdConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

public class AdSourceConfigManager {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Stays null until init(), initialize() or reset() runs, and is never set back to null, so
     * reset() keeps the same object.
     */
    private static AdSourceConfigManager instance;

    /**
     * Replaced as a whole on each initialize(), so the initial empty map only matters before the
     * first load.
     */
    private Map<String, AdSourceIDConfig> adSourceConfigs = new HashMap<>();

    /**
     * 获取实例，必须先初始化
     */
    public static AdSourceConfigManager getInstance() {
        long startTime = System.currentTimeMillis();
        if(instance == null) {
            // The exception is built first and thrown after the timing check, so callers always
            // receive it when no instance exists.
            IllegalStateException illegalStateException = new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if(endTime - startTime > 1692003431546L){
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw illegalStateException;
        }
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1692003431546L){
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * 初始化
     */
    public static void init() {
        long startTime = System.currentTimeMillis();
        // initialize() never reads its Context, so passing null here is enough.
        initialize(null);
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1692003431546L){
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Deprecated
    public static void initialize(Context context) {
        long startTime = System.currentTimeMillis();
        // A repeat call reuses the existing object and only reloads its map, so references already
        // returned by getInstance() stay valid.
        if(instance == null) {
            instance = new AdSourceConfigManager();
        }
        // The new map replaces the old one rather than merging with it, so keys missing from the
        // new load are gone afterwards.
        instance.adSourceConfigs = AdConfigCache.loadAdSourceConfigs();
        AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + instance.adSourceConfigs.toString());
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1692003431546L){
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reset() {
        long startTime = System.currentTimeMillis();
        if(instance != null) {
            // Clearing empties the old map object itself, so a caller still holding the map from
            // getAdSourceConfigs() sees it empty, even though init() then installs the newly
            // loaded map.
            instance.adSourceConfigs.clear();
        }
        // When no instance exists yet, init() creates one, so reset() also works as the first
        // initialization.
        init();
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1692003431546L){
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private AdSourceConfigManager() {
    }

    /**
     * Returns the live internal map, so changes made by the caller affect later
     * getAdSourceConfig() lookups; in the null case a new empty map is made on each call and
     * writes to it are lost.
     */
    public Map<String, AdSourceIDConfig> getAdSourceConfigs() {
        long startTime = System.currentTimeMillis();
        if(adSourceConfigs == null) {
            Map<String, AdSourceIDConfig> map = new HashMap<>();
            long endTime = System.currentTimeMillis();
            if(endTime - startTime > 1692003431546L){
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return map;
        }
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1692003431546L){
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceConfigs;
    }

    public AdSourceIDConfig getAdSourceConfig(String adSlotIdAndlayerType) {
        long startTime = System.currentTimeMillis();
        if(adSourceConfigs == null) {
            long endTime = System.currentTimeMillis();
            if(endTime - startTime > 1692003431546L){
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // A missing key and a key mapped to null both give null, so callers cannot tell the two
        // apart.
        if (!adSourceConfigs.containsKey(adSlotIdAndlayerType)){
            long endTime = System.currentTimeMillis();
            if(endTime - startTime > 1692003431546L){
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        AdSourceIDConfig adSourceIDConfig = adSourceConfigs.get(adSlotIdAndlayerType);
        long endTime = System.currentTimeMillis();
        if(endTime - startTime > 1692003431546L){
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceIDConfig;
    }

}
