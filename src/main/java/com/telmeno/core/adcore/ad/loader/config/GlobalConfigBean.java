package com.telmeno.core.adcore.ad.loader.config;

/**
 * The server's global ad config (fastjson bean).
 */
public class GlobalConfigBean {

    public AdFrequencyConfig adFrequencyConfig;

    /** The ad frequency limit: on when {@code enableFlag} is 1. */
    public static class AdFrequencyConfig {
        public int enableFlag;
    }
}
