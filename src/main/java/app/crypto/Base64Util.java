package app.crypto;

import android.util.Base64;

/**
 * Base64 encoding of bytes, without line breaks.
 */
public class Base64Util {

	public static byte[] encode(final byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static byte[] decode(final byte[] data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}

}
