// Stand-in for the Sigmob ad SDK (com.sigmob.windad): no network; the shared SDK object answers the bid token.
package com.sigmob.windad;

import java.util.UUID;

/** The SDK's shared object. */
public final class WindAds {

    private static final WindAds SHARED = new WindAds();

    /** This run's token, sent with a bid request to the app's own bid server. */
    private final String sdkToken = UUID.randomUUID().toString();

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return SHARED;
    }

    public String getSDKToken() {
        return sdkToken;
    }
}
