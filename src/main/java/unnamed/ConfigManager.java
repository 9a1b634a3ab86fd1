package unnamed;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's remote config: asked from the app server (AdRequestClient) when the launch finds a natural channel. The
 * reply carries the global config and, under {@link #AD_SLOT_CONFIG}, the ad-slot source config, whose values are
 * encrypted for RemoteConfigParser.
 */
public class ConfigManager {

    /** Where the reply carries the encrypted ad-slot source config. */
    public static final String AD_SLOT_CONFIG = "adSlotConfig";

    private static final String TAG = "ConfigManager";
    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile GlobalConfigHolder globalConfig;
    private volatile Map<String, List<String>> adSlotSources = Collections.emptyMap();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Asks the server for the config; a reply replaces the one kept, a failure keeps it. */
    public void refreshConfig() {
        AdRequestClient.getInstance().fetchAdConfig(null, this::apply,
                error -> AppLogger.warn(TAG, "config not refreshed: " + error));
    }

    /** The global config of the last reply; null before one came. */
    public GlobalConfigHolder getGlobalConfig() {
        return globalConfig;
    }

    /** The ad source ids of each ad slot, from the last reply. */
    public Map<String, List<String>> getAdSlotSources() {
        return adSlotSources;
    }

    private void apply(JSONObject config) {
        globalConfig = new GlobalConfigHolder(JSON.parseObject(config.toString(), GlobalConfigBean.class));
        String slots = config.optString(AD_SLOT_CONFIG);
        adSlotSources = RemoteConfigParser.parseConfig(slots);
        RemoteConfigParser.report(slots);
    }
}
