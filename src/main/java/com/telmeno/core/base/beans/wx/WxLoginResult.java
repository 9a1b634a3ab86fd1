package com.telmeno.core.base.beans.wx;

/**
 * The outcome of a WeChat authorisation: {@link #SUCCESS} or the failure's code.
 */
public class WxLoginResult {

    public static final int SUCCESS = 0;
    /** The authorisation could not be asked (no login handler, or it failed). */
    public static final int FAILED = -1;

    private final int resultCode;

    public WxLoginResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
