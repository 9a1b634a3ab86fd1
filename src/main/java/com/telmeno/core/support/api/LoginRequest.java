package com.telmeno.core.support.api;

import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

/**
 * The caller of a login: hears how the login and its dialogs end.
 */
public interface LoginRequest {

    void onLoginSuccess(GameAccountLoginResponse response);

    void onLoginFailed(String message);

    void onRealNameVerified();

    void onLogout();

    /** The user took the dialog's main action. */
    void onDialogAction();

    void onDialogClosed();
}
