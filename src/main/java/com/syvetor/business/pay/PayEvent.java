/*
 * A payment outcome message with a status code, text and extra field; PayStatus lists the four
 * possible codes.
 */
package com.syvetor.business.pay;

import unnamed.BaseMessage;

public class PayEvent extends BaseMessage {

    public int code;
    public String message;
    public String extra;

    public interface PayStatus {
        int SUCCESS = 0;
        int CANCEL = 1;
        int ERROR = 2;
        int FAIL = 3;
    }
}
