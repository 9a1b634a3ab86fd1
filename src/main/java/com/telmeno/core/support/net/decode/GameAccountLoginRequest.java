package com.telmeno.core.support.net.decode;

/**
 * The body of a game account login: the account with its password, or a phone number with its code.
 */
public class GameAccountLoginRequest {

    private String userName;
    private String password;
    private String code;

    public GameAccountLoginRequest(String userName, String password, String code) {
        this.userName = userName;
        this.password = password;
        this.code = code;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }
}
