package com.telmeno.core.support.api;

/**
 * What the app does when a tourist's play time is over: by default it exits.
 */
public interface ExitCallback {

    void onTouristTimeoutAndExitApp();
}
