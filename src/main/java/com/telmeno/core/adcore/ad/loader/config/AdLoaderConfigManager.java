package com.telmeno.core.adcore.ad.loader.config;

/**
 * The loader config the app last handed the core (a deep link may carry one), reported with the ad statistics, and the
 * share switch of the statistics (off: the server's config does not turn it on).
 */
public class AdLoaderConfigManager {

    private static final AdLoaderConfigManager INSTANCE = new AdLoaderConfigManager();

    private volatile String currentConfig;

    public static AdLoaderConfigManager getInstance() {
        return INSTANCE;
    }

    /** The config last handed in, or null. */
    public String getCurrentConfig() {
        return currentConfig;
    }

    public void setCurrentConfig(String config) {
        currentConfig = config;
    }

    public static boolean isShareEnabled() {
        return false;
    }

    /** The eCPM shared with the statistics when sharing is on; none while it is off. */
    public static Double getShareEcpm() {
        return null;
    }
}
