/*
 * Holds a payment result taken from a key/value map: the constructor picks three entries out of
 * the map, and the getters expose them. Each field stays null when the map is null or lacks the
 * matching key.
 */
package com.syvetor.business.pay;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null rather than throwing.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        // Each key is compared against three decoded key names in turn. A key that matches none of
        // them is ignored, and if the map held duplicate matches the last one iterated would win.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                memo = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                result = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        // Joins the three fields between decoded labels; null fields print as "null".
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + resultStatus + StringDecoder.decode(new byte[]{}, new byte[]{}) + result
            + StringDecoder.decode(new byte[]{}, new byte[]{}) + memo + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
