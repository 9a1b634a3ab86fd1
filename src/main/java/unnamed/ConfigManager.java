package unnamed;

import org.json.JSONObject;

/**
 * The app's remote config: asked from the app server (AdRequestClient) when the launch finds a natural channel. The
 * reply carries, under {@link #AD_SLOT_CONFIG}, the ad-slot source config, whose values are encrypted for
 * RemoteConfigParser, which reports it.
 */
public class ConfigManager {

    /** Where the reply carries the encrypted ad-slot source config. */
    public static final String AD_SLOT_CONFIG = "adSlotConfig";

    private static final String TAG = "ConfigManager";
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Asks the server for the config and reports its ad-slot config. */
    public void refreshConfig() {
        AdRequestClient.getInstance().fetchAdConfig(null, this::apply,
                error -> AppLogger.warn(TAG, "config not refreshed: " + error));
    }

    private void apply(JSONObject config) {
        RemoteConfigParser.report(config.optString(AD_SLOT_CONFIG));
    }
}
