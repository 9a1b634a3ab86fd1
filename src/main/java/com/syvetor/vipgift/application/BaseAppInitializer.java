package com.syvetor.vipgift.application;

import android.app.Application;

/**
 * One step of the app's start-up, run on its Application.
 */
public abstract class BaseAppInitializer {

    protected final Application application;

    public BaseAppInitializer(Application application) {
        this.application = application;
    }

    public abstract void initialize();
}
