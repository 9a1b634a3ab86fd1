package com.telmeno.core.support.functions.common;

import com.android.volley.VolleyError;

/**
 * A function's result code and message: the server's code for an answer, the HTTP status (or -1 without one) for a
 * failed request.
 */
public class CommonResp {

    /** The code of a failure that has no HTTP status (no connection, a reply that could not be read). */
    public static final int NO_STATUS = -1;

    private final int code;
    private final String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The failure of a request as a result: its HTTP status and message. */
    public static CommonResp dealByVolleyError(VolleyError error) {
        int code = error.networkResponse != null ? error.networkResponse.statusCode : NO_STATUS;
        return new CommonResp(code, String.valueOf(error.getMessage()));
    }
}
