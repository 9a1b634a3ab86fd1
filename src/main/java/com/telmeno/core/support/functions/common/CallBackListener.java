package com.telmeno.core.support.functions.common;

/**
 * Hears the answer of one of the core's functions (coins, withdraw), on the main thread.
 *
 * @param <T> the answer's type
 */
public interface CallBackListener<T> {
    void onSuccess(T data);
}
