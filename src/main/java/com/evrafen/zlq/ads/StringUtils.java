package com.evrafen.zlq.ads;

/**
 * 字符串工具类
 */
final class StringUtils {

	static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
