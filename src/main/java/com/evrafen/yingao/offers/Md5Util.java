/*
 * Returns the MD5 of a string as 32 lowercase hex digits, or null for null or empty input.
 */
package com.evrafen.yingao.offers;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;

final class Md5Util {
    protected static String md5(String s) {
        String hexDigest = null;
        if ((s != null) && (s.length() > 0)) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(s.getBytes());
                // The %032x format left-pads with zeros, so a digest that starts with zero bytes
                // still yields 32 characters.
                hexDigest = String.format("%032x", new BigInteger(1,
                        digest.digest()));
            }
            catch (Exception e) {
                Log.d("", "Could not generate hash of " + s, e);
                hexDigest = ((String) null).substring(0, 32);
            }
        }
        return hexDigest;
    }
}
