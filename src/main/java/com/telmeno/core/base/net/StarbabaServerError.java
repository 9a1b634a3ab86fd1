/*
 * A Volley error for a reply that reports a failure, carrying the server's error code and a
 * message that can be set after construction.
 */
package com.telmeno.core.base.net;

import com.android.volley.VolleyError;

/**
 * A reply in which the server reports an error: its code and message.
 */
public class StarbabaServerError extends VolleyError {

    private int errorCode;
    private String message;

    public StarbabaServerError() {
    }

    public StarbabaServerError(String detail) {
        super(detail);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        // A set message wins; otherwise the constructor's detail, or null after the no-argument
        // constructor.
        return message != null ? message : super.getMessage();
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
