package com.telmeno.core.base.services;

import android.content.Context;

import com.telmeno.core.base.common.ad.SceneAdPath;

/**
 * The pages of the core's support functions that deep links open: the general dialog and the withdraw page.
 * The app registers its implementation with {@link ServiceManager} at start-up.
 */
public interface ISupportService {

    /** Shows a general dialog of the given type with its parameter, opened from the given scene. */
    void LaunchGeneralDialog(Context context, int dialogType, String dialogParam, SceneAdPath scenePath);

    void launchWithdrawActivity(Context context);
}
