package com.belnomex.bevatv.utils;

/**
 * Standard Base64 (the callers map the URL-safe '-' and '_' back to '+' and '/' first).
 */
public class Base64 {

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
