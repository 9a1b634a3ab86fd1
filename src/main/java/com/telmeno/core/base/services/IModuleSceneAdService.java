package com.telmeno.core.base.services;

import android.app.Application;

import java.util.List;

/**
 * The ad core's facts for the core's other modules.
 */
public interface IModuleSceneAdService {

    Application getApplication();

    boolean isDebug();

    String getPrdId();

    int getAppVersionCode();

    int getNetMode();

    boolean isOnlyPreInit();

    boolean isDisableAndroidId();

    List<String> getFilterUploadEventList();
}
