package com.example.authlibrary.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes request and reply bodies for the server: Base64 of the UTF-8 text.
 */
public class DigestUtils {

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
