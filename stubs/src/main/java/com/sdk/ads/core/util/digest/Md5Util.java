// Stand-in for the ad SDK core's MD5 (com.sdk.ads.core.util.digest.Md5Util).
package com.sdk.ads.core.util.digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Util {

	/** lower-case hex MD5 of the text's UTF-8 bytes */
	public static String hash(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
