package com.telmeno.core.adcore.ad.loader.config;

/**
 * Switches the network loaders read: whether a bid's price goes into the ad markup, whether CSJ prime placements are
 * used, and how GDT bids (1: server to server). The server's config does not set them yet, so each keeps its default.
 */
public class LoaderConfig {

    /** GDT bidding mode: the bid is asked by the app's own bid server. */
    public static final int BIDDING_MODE_S2S = 1;

    private static final LoaderConfig INSTANCE = new LoaderConfig();

    private final boolean admPriceReplaceDisabled = false;
    private final boolean csjPrimeEnabled = false;
    private final int biddingMode = BIDDING_MODE_S2S;

    public static LoaderConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAdmPriceReplaceDisabled() {
        return admPriceReplaceDisabled;
    }

    public boolean isCsjPrimeEnabled() {
        return csjPrimeEnabled;
    }

    public int getBiddingMode() {
        return biddingMode;
    }
}
