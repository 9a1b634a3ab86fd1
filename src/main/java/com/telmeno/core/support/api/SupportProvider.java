package com.telmeno.core.support.api;

import android.app.Activity;
import android.app.Application;

import unnamed.ControllerCallback;

/**
 * The core's login and anti-addiction service: started with the app, it follows the app's activities and foreground
 * state and drives the login dialogs.
 */
public interface SupportProvider extends SupportState {

    void init(Application application);

    Activity getCurrentActivity();

    /**
     * Logs the user in: an auto-login when a login is stored, else the login dialog.
     *
     * @return whether the user is logged in already
     */
    boolean tryLogin(LoginRequest request);

    /** Asks the user to confirm leaving the game; the listener hears the confirmation. */
    void setLoginListener(LoginListener loginListener);

    void setCallback(ExitCallback exitCallback);

    ExitCallback getCallback();

    /** Whether the anti-addiction timers run. */
    void setTracking(boolean enable);

    /** The dialogs' controller, once a login was asked for. */
    ControllerCallback getAccountService();
}
