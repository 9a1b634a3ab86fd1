/*
 * Carries the account name, password, real name and ID card number of a registration, each set
 * through its setter before the request is sent.
 */
package com.telmeno.core.support.net.decode;

/**
 * The body of a game account registration with the user's real name and ID card number.
 */
public class GameAccountRegisterRequest {

    /**
     * Every field stays null until its setter is called.
     */
    private String userName;
    private String password;
    private String realname;
    private String idcard;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
