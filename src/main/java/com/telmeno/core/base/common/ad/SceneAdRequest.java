package com.telmeno.core.base.common.ad;

/**
 * A request for the ad of one of the app's ad positions (a scene): the position's id, and where the request comes from.
 */
public class SceneAdRequest {

    private final String adPositionId;
    private String requestTag;
    private String requestSource;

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

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }
}
