package com.telmeno.core.adcore.core;

/**
 * A result handed back by the core.
 */
public interface ICallback<T> {

    void onResult(T result);
}
