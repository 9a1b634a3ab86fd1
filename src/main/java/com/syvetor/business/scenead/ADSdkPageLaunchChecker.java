package com.syvetor.business.scenead;

import com.blankj.utilcode.util.AppUtils;

import unnamed.Interceptor;

/**
 * The app's check on pages the ad SDK opens by itself: no such page opens while the app is in the background.
 */
public class ADSdkPageLaunchChecker implements Interceptor<Runnable> {

    @Override
    public boolean interceptRun(Runnable task) {
        return !AppUtils.isAppForeground();
    }
}
