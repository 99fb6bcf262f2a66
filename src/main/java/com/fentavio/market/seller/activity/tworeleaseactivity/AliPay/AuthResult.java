/*
 * Parses the map returned by an Alipay authorization call. It keeps resultStatus, result and memo
 * as they arrive, then splits result into its key=value pairs and pulls out result_code and
 * auth_code, with quotes optionally removed.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.AliPay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权的返回结果: result 是 "key=value&key=value" 形式,
 * 里面有 result_code(200为成功) 和 auth_code
 */
public class AuthResult {
    /**
     * Every field stays null when the raw map is null, and resultCode and authCode also stay null
     * when result is empty or lacks those keys.
     */
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * removeBrackets 为true时去掉值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every getter returning null, with no exception.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // The split below needs a non-null result; an empty one yields no codes.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Each pair is tested by its key prefix. For example "result_code=200&auth_code=xyz" sets
        // resultCode to "200" and authCode to "xyz", and any other pair is ignored.
        for (String value : result.split("&")) {
            if (value.startsWith("result_code")) {
                resultCode = getValue("result_code=", value, removeBrackets);
            } else if (value.startsWith("auth_code")) {
                authCode = getValue("auth_code=", value, removeBrackets);
            }
        }
    }

    /**
     * Drops the header, so for header "auth_code=" and data auth_code="abc" it returns "abc" with
     * quotes when removeBrackets is true, and the quotes kept when it is false.
     */
    private String getValue(String header, String data, boolean removeBrackets) {
        String value = data.substring(header.length());
        // The length check keeps a lone quote character from being treated as both the opening and
        // closing quote.
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public String toString() {
        // memo and result have no getters; they appear only here.
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }
}
