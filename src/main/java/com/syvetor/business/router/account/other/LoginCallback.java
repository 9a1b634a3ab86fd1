package com.syvetor.business.router.account.other;

/**
 * Follows a sign-in started for the user: which way it goes, and that it is over.
 */
public interface LoginCallback {

    enum LOGIN_STYLE {
        WEIXIN
    }

    void onLogin(LOGIN_STYLE style);

    void onFinish();
}
