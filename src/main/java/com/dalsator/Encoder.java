package com.dalsator;

import android.util.Base64;

/**
 * 编码（Base64）
 */
final class Encoder {
	static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
