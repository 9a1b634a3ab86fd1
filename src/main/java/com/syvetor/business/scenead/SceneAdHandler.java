package com.syvetor.business.scenead;

import android.content.Context;

/**
 * Handles one type of scene-ad request; SceneAdDispatcher picks the handler by the request's type.
 */
public interface SceneAdHandler {

    void handle(Context context, SceneAdRequest2 senceAdRequest);
}
