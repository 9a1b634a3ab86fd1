package com.syvetor.business.router.account;

/**
 * Posted on EventBus when the user logs in or out; web pages that asked for it reload.
 */
public class AccountStateEvent {

    private final boolean loggedIn;

    public AccountStateEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
