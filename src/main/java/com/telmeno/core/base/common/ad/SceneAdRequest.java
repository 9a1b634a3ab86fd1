package com.telmeno.core.base.common.ad;

/**
 * A request for the ad of one of the app's ad positions (a scene), by the position's id.
 */
public class SceneAdRequest {

    private final String adPositionId;

    public SceneAdRequest(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    /** The key the scene's ads are cached under: its position id. */
    public String getSceneKey() {
        return adPositionId;
    }

    /** The tag the app gave the request; the app gives none. */
    public String getRequestTag() {
        return null;
    }

    /** Where the request came from; the app does not say. */
    public String getRequestSource() {
        return null;
    }
}
