// Stand-in for the Sigmob ad SDK (com.sigmob.windad): what every ad request carries.
package com.sigmob.windad;

import android.text.TextUtils;

import java.util.Map;

/** Base of the request of each ad kind: the placement to load, the user and the app's extra options. */
public class WindAdRequest {

    /** Error code of a load whose placement id is empty. */
    static final int ERROR_PLACEMENT_ID_EMPTY = 400;

    private final String placementId;

    /** The user id and options go to the ad network's server, which a stand-in has not. */
    protected WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** The error a load of this request fails with, or null when it can load. */
    public WindAdError loadError() {
        return TextUtils.isEmpty(placementId)
                ? new WindAdError(ERROR_PLACEMENT_ID_EMPTY, "placement id is empty") : null;
    }

    /** The words the placeholder of an ad of this request shows. */
    public String title() {
        return "Sigmob ad " + placementId;
    }
}
