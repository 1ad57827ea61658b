// Stand-in for the ad SDK core's string codec (com.sdk.ads.core.util.codec.StringCodec): UTF-8 bytes of a text.
package com.sdk.ads.core.util.codec;

import java.io.UnsupportedEncodingException;

public class StringCodec {

	public static byte[] toBytes(String text) throws UnsupportedEncodingException {
		return text == null ? null : text.getBytes("UTF-8");
	}
}
