package com.telmeno.core.support.api;

/**
 * The login and anti-addiction state the core keeps for the app: switches, the login state and the signed-in user.
 */
public interface SupportState {

    void setForeground(boolean foreground);

    /**
     * @return 2: logged in, 1: not logged in but a login record exists (a tourist), 0: neither
     */
    int getLoginState();

    void setCheckEnabled(boolean checkEnabled);

    boolean isCheckEnabled();

    boolean isLoginPending();

    void setLoginPending(boolean loginPending);

    void setLoginEnabled(boolean enabled);

    boolean isLoginEnabled();

    String getToken();

    String getUserId();

    String getNickname();
}
