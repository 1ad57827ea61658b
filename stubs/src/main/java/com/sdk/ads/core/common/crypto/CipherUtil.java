// Stand-in for the ad SDK core's field cipher (com.sdk.ads.core.common.crypto.CipherUtil): AES with a key made from the
// given password, Base64 text; the same text gives the same cipher text, so encrypted values can be looked up.
package com.sdk.ads.core.common.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

	public static String encrypt(byte[] data, String password) throws UnsupportedEncodingException {
		byte[] out = run(Cipher.ENCRYPT_MODE, data, password);
		return out == null ? null : Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String decrypt(byte[] data, String password) throws UnsupportedEncodingException {
		byte[] out = data == null ? null : run(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.NO_WRAP), password);
		return out == null ? null : new String(out, "UTF-8");
	}

	private static byte[] run(int mode, byte[] data, String password) throws UnsupportedEncodingException {
		if (data == null) return null;
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8")), "AES"));
			return cipher.doFinal(data);
		} catch (java.security.GeneralSecurityException e) {
			return null;
		}
	}
}
