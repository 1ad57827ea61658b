package com.quametec.activity.util;

import java.io.Closeable;

/**
 * 流关闭工具类。
 */
public final class IoUtils {

	/**
	 * 关闭流，忽略空值和关闭时的异常。
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
