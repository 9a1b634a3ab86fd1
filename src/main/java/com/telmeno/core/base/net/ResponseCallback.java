package com.telmeno.core.base.net;

/**
 * The answer to a request of the core: the parsed reply, or why there is none.
 */
public interface ResponseCallback<T> {

    void onSuccess(T response);

    void onFailure(String message);
}
