/*
 * Encrypts a string with DES in one call and returns the cipher bytes Base64-encoded on a single
 * line.
 */
package com.norbetro.print.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for the document download link: DES/ECB/PKCS5Padding, the key being the first 8 bytes of
 * the UTF-8 key text, the result Base64 without line breaks (callers URL-encode it).
 */
public class DesUtil {
    public static String encryptDES(String text, String key) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec needs at least 8 key bytes; fewer throws InvalidKeyException, a
            // GeneralSecurityException, which reaches the caller as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            // PKCS5 padding always adds 1 to 8 bytes up to the next 8-byte block: 5 text bytes
            // give 8 cipher bytes, and 8 give 16.
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
