/*
 * Implements every LoginRequest callback with an empty body, so login success or failure, dialog
 * events, logout and real-name verification are all received and ignored.
 */
package com.telmeno.core.support.api;

import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

public class LoginResponseHandler implements LoginRequest {

    @Override
    public void onDialogAction() {
    }

    @Override
    public void onLoginSuccess(GameAccountLoginResponse response) {

    }

    @Override
    public void onDialogClosed() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onRealNameVerified() {

    }

    @Override
    public void onLoginFailed(String msg) {

    }
}
