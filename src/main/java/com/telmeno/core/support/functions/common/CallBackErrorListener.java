package com.telmeno.core.support.functions.common;

/**
 * Hears the failure of one of the core's functions (coins, withdraw), on the main thread.
 */
public interface CallBackErrorListener {
    void onError(CommonResp resp);
}
