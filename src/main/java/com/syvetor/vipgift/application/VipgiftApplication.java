package com.syvetor.vipgift.application;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.R;

import unnamed.BaseAppHolder;
import unnamed.RouterServiceManager;

/**
 * The app's Application: hands the app to the business layer and keeps the initializer that the launch flow runs once
 * the user has agreed and the device is being activated.
 */
public class VipgiftApplication extends Application {

    public static VipgiftApplication vipgiftApplication;

    private MainAppInitializer applicationProxy;

    @Override
    public void onCreate() {
        super.onCreate();
        vipgiftApplication = this;
        BaseAppHolder bridge = new BaseAppHolder() {
            @Override
            public String getDefaultHost() {
                return getString(R.string.server_host);
            }

            @Override
            public String getDefaultAltHost() {
                return getString(R.string.server_host);
            }
        };
        bridge.init(this);
        RouterServiceManager.getInstance().setAppBridge(bridge);
        // the launch screen reaches the router services before the full start-up runs
        ARouter.init(this);
        applicationProxy = new MainAppInitializer(this);
    }

    public MainAppInitializer getApplicationProxy() {
        return applicationProxy;
    }
}
