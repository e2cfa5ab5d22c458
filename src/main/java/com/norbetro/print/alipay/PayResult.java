/*
 * Parses an Alipay payment result from either SDK form, the payV2 map or the older braced string,
 * into status, result and memo. It then pulls the merchant order number out of the result text,
 * which may be JSON or key=value pairs. Any part not found stays null.
 */
package com.norbetro.print.alipay;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Result of an Alipay payment as the SDK hands it to the pay task's Handler: resultStatus ("9000"
 * paid, "8000" being confirmed, "6001" cancelled), memo and result, the signed order text.
 */
public class PayResult {

    /**
     * All fields stay null when the raw result is null or empty.
     */
    private String resultStatus;
    private String result;
    private String memo;
    private String outTradeNumber;

    /**
     * From the current SDK (payV2), which answers a map with the keys resultStatus, result and memo.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        outTradeNumber = readOutTradeNo(result);
    }

    /**
     * From the old SDK, which answers one string: resultStatus={..};memo={..};result={..}.
     */
    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // For "resultStatus={9000};memo={};result={...}" this yields 9000, an empty memo and the
        // result text; resultStatus is tested first because it also starts with "result".
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
        outTradeNumber = readOutTradeNo(result);
    }

    /** The text between "key={" and the last "}". */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        // Uses the last brace, so braces inside the value are kept; a part without a closing brace
        // after the prefix gives null.
        int end = part.lastIndexOf("}");
        if (!part.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return part.substring(prefix.length(), end);
    }

    /**
     * The merchant order number in the result: a JSON object with
     * alipay_trade_app_pay_response.out_trade_no (payV2), or the pair out_trade_no="..." of the old
     * order string. Null when absent.
     */
    private static String readOutTradeNo(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // JSON results come from payV2, other results are &-separated pairs.
        if (result.trim().startsWith("{")) {
            try {
                JSONObject response = new JSONObject(result).optJSONObject("alipay_trade_app_pay_response");
                return response == null ? null : response.optString("out_trade_no", null);
            } catch (JSONException e) {
                return null;
            }
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith("out_trade_no=")) {
                // Quotes are stripped, e.g. out_trade_no="123" gives 123.
                return pair.substring("out_trade_no=".length()).replace("\"", "");
            }
        }
        return null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getOutTradeNumber() {
        return outTradeNumber;
    }

    @Override
    public String toString() {
        // Repeats the old single-string format; null fields print as "null".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
