/*
 * Forwards messages to Log.d, but only when the static level is at most Log.DEBUG and the message
 * is non-null.
 */
package com.quametec.activity.util;

import android.util.Log;

/**
 * 调试相关信息输出
 */
public final class Logger {
	public static int level = Log.DEBUG;   //  不高于Log.DEBUG时才打印信息

	/**
	 * 使用Log.d打印调试信息
	 **/
	public static void log(String tag, String msg) {
		if (level > Log.DEBUG || msg == null) {   //  不符合条件 不进行打印
			return;
		}
		Log.d(tag, msg);
	}

}
