package com.syvetor.base.toast;

import android.os.Handler;
import android.os.Message;

/**
 * Wraps a toast's own handler so that a message whose window token has gone (the API 25 crash) is dropped
 * instead of taking the app down.
 */
public class HandlerWrapper extends Handler {

    private final Handler impl;

    public HandlerWrapper(Handler impl) {
        super(impl.getLooper());
        this.impl = impl;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            impl.handleMessage(msg);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
