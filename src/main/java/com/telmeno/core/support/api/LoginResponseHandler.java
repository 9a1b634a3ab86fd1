package com.telmeno.core.support.api;

import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

public class LoginResponseHandler implements LoginRequest {

    @Override
    public void onStart() {
    }

    @Override
    public void onLoginResponse(GameAccountLoginResponse response) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onMessage(String msg) {

    }
}
