/*
 * Decrypts Base64 text with AES/CBC/PKCS5Padding, using the key's ASCII bytes and a fixed IV.
 * decrypt is static, so the singleton is not needed; any failure is printed and returns null.
 */
package com.evrafen.zlq.yingao.util;

import com.evrafen.yingao.offers.Base64Codec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
	private static final AesUtil instance = new AesUtil();
	
	public static AesUtil getInstance(){
		return instance;
	}
	
	private AesUtil(){
		
	}
	
	public static String decrypt(String content, String key) {
		try {
			byte[] raw = key.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes()); // CBC模式需要一个向量iv
			cipher.init(Cipher.DECRYPT_MODE, skeySpec,iv);
			byte[] encrypted = Base64Codec.decode(content);
			byte[] original = cipher.doFinal(encrypted);
			// Uses the platform default charset.
			return new String(original);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
