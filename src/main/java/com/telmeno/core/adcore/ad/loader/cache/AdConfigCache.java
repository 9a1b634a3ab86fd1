/*
 * Holds the last config received per position id in one static concurrent map shared by the whole
 * process: put replaces, get reads, clear empties, and loadAdSourceConfigs flattens all the cached
 * configs into one map of sources.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The position configs the server last sent, by the app's position id.
 */
public class AdConfigCache {

    private static final Map<String, PositionConfigBean> CONFIGS = new ConcurrentHashMap<>();

    /**
     * ConcurrentHashMap accepts no null key or value, so a null id or config makes this call throw
     * NullPointerException.
     */
    public static void put(String adPositionId, PositionConfigBean config) {
        CONFIGS.put(adPositionId, config);
    }

    public static PositionConfigBean get(String adPositionId) {
        return CONFIGS.get(adPositionId);
    }

    public static void clear() {
        CONFIGS.clear();
    }

    /** Every cached ad source, by its placement id. */
    public static Map<String, AdSourceIDConfig> loadAdSourceConfigs() {
        Map<String, AdSourceIDConfig> result = new HashMap<>();
        for (Map.Entry<String, PositionConfigBean> entry : CONFIGS.entrySet()) {
            // A config without an item list adds nothing to the result.
            if (entry.getValue().getAdConfig() == null) {
                continue;
            }
            for (PositionConfigBean.PositionConfigItem item : entry.getValue().getAdConfig()) {
                // When two positions share a placement id, only the entry met last while iterating
                // survives.
                result.put(item.getAdId(), new AdSourceIDConfig(entry.getKey(), item.getSourceType(), item.getAdId(),
                        item.getAdType()));
            }
        }
        return result;
    }
}
