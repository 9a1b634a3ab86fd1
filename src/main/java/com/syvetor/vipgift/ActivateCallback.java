package com.syvetor.vipgift;

/**
 * The answer of the device activation to the launch screen.
 */
public interface ActivateCallback {

    void onSuccess();

    void onFail();
}
