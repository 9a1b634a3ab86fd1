package com.syvetor.business.utils;

/**
 * Told whether an image or animation loaded.
 */
public interface LoadCallback {
    void onSuccess();

    void onFailure();
}
