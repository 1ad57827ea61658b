package com.sydedor.AdPublisher.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Datouniao AdPublisher SDK's StringCodec: encodes text as URL-safe Base64 of its UTF-8 bytes
 * (it goes into request parameters and the task store) and decodes it back; null stays null.
 */
public class StringCodec {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return text == null ? null : new String(Base64.decode(text, Base64.URL_SAFE), StandardCharsets.UTF_8);
    }
}
