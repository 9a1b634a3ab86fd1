package com.telmeno.core.support.commonsdk.aliapi;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of Alipay's {@code AuthTask.authV2}: its status, and the fields of its {@code result} text
 * ({@code key=value} pairs joined with {@code &}).
 */
public class AlipayAuthResult {

    private String resultStatus;
    private String result;
    private String authCode;
    private String userId;

    /**
     * @param removeBrackets whether the values in the result text are quoted ({@code key="value"})
     */
    public AlipayAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String resultText = rawResult.get("result");
        if (TextUtils.isEmpty(resultText)) {
            return;
        }
        for (String pair : resultText.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            switch (key) {
                case "result_code":
                    result = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
                case "user_id":
                    userId = value;
                    break;
                default:
                    break;
            }
        }
    }

    /** Alipay's status code of the call (e.g. success, cancelled by the user). */
    public String getResultStatus() {
        return resultStatus;
    }

    /** The result code of the authorisation in the result text. */
    public String getResult() {
        return result;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }
}
