package com.dalsator;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 请求参数、签名摘要与本地存储
 */
final class ParamCodec {
	/** 基本参数：应用包名、用户标识，再接 extra */
	static String getBaseParams(Context context, String extra) {
		return "app_id=" + encode(context.getPackageName()) + "&udid="
				+ encode(DeviceInfo.getSnuid(context)) + extra;
	}

	/** MD5摘要（小写十六进制） */
	static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** SDK的本地存储 */
	static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("dalsator", Context.MODE_PRIVATE);
	}

	static void putValue(Context context, String key, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	/** 解析 key=value&key=value 文本 */
	static HashMap parseMap(String text) {
		HashMap map = new HashMap();
		if (text != null && text.length() > 0) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
				}
			}
		}
		return map;
	}

	/** 写成 parseMap 可读回的文本 */
	static String formatMap(HashMap map) {
		StringBuilder text = new StringBuilder();
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			text.append(text.length() > 0 ? "&" : "").append(encode((String) entry.getKey()))
					.append('=').append(encode((String) entry.getValue()));
		}
		return text.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String value) {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
