package com.telmeno.core.base.common.ad;

/**
 * Where in the app a scene's page was opened from: its path and sub-path.
 */
public class SceneAdPath {

    private final String scenePath;
    private final String subScenePath;

    public SceneAdPath(String scenePath, String subScenePath) {
        this.scenePath = scenePath;
        this.subScenePath = subScenePath;
    }

    public String getScenePath() {
        return scenePath;
    }

    public String getSubScenePath() {
        return subScenePath;
    }
}
