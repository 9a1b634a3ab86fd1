package com.telmeno.core.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;

/**
 * Page addresses as the statistics record them: the page with the scene it was opened from.
 */
public final class ScenePathUrls {

    public static final String KEY_SCENE_PATH = "scene_path";
    public static final String KEY_SUB_SCENE_PATH = "sub_scene_path";

    private ScenePathUrls() {
    }

    /** The page's address with the scene's path and sub-path added as query parameters, where there are any. */
    public static String withScenePath(String url, SceneAdPath path) {
        if (TextUtils.isEmpty(url) || path == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(path.getScenePath())) {
            builder.appendQueryParameter(KEY_SCENE_PATH, path.getScenePath());
        }
        if (!TextUtils.isEmpty(path.getSubScenePath())) {
            builder.appendQueryParameter(KEY_SUB_SCENE_PATH, path.getSubScenePath());
        }
        return builder.build().toString();
    }
}
