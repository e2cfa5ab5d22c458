/*
 * Two static helpers for the bank payment flow. One checks that some installed app can open the
 * bank's URL scheme. The other signs a sorted parameter map together with the merchant key.
 */
package com.norbetro.print.cmbpay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

/**
 * Helpers for CMB (招商银行) payment: whether the bank app can take the cmbmobilebank:// link,
 * and the SHA-256 sign of a request's reqData.
 */
public class CmbUtils {

    /**
     * True when at least one installed activity handles the cmbmobilebank scheme that
     * CmbpayOperator opens.
     */
    public static boolean isCMBAppInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("cmbmobilebank://"));
        // GET_RESOLVED_FILTER only adds filter details to each result, so any non-empty result
        // counts as installed.
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return (list != null && list.size() > 0);
    }

    /**
     * Sign of reqData: the pairs in key order as key=value joined by "&", then "&" and the
     * merchant key, SHA-256, lower-case hex. Null values are left out, as Gson leaves them out
     * of the JSON that carries reqData.
     */
    public static String getSign(SortedMap<String, String> reqData, String secretKey) {
        StringBuilder builder = new StringBuilder();
        // A SortedMap iterates in key order, which fixes the order of the signed string; for
        // example {b=2, a=1} with key K gives "a=1&b=2&K".
        for (Map.Entry<String, String> entry : reqData.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // The key follows the trailing '&' of the last pair, and with an empty map the signed
        // string is just the key.
        builder.append(secretKey);
        try {
            // UTF-8 bytes are hashed, so non-ASCII values give the same digest on every device.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 and %02x pads to two digits, so the
                // result is always 64 lower-case hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
