package com.evrafen.yingao.offers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.evrafen.zlq.yingao.util.StringUtil;
import com.quametec.activity.util.DateUtil;
import com.quametec.activity.util.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Random;

/**
 * 工具类：密钥、本地存储（SharedPreferences、文件）、包名记录、设备和存储卡信息
 */
final class AdUtils {
	/** 请求参数的DES密钥 */
	static String cryptKey = "winads18";
	/** 广告数据返回的DES密钥 */
	static String adCode = "yingao66";

	private static final String SEPARATOR = ";";

	static String getPrefString(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	static void putPrefString(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	static int getPrefInt(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
	}

	static void putPrefInt(Context context, String file, String key, int value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	static boolean getPrefBoolean(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	static void putPrefBoolean(Context context, String file, String key, boolean value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	static String getPublisherId(Context context) {
		return getPrefString(context, "publisher", "pkey");
	}

	static void savePublisherId(Context context, String id) {
		putPrefString(context, "publisher", "pkey", id);
	}

	/**
	 * 文件存储（应用私有目录），读不到时返回空字符串
	 */
	static void saveToFile(Context context, String name, String value) {
		try {
			FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
			out.write(value.getBytes("utf-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String readFromFile(Context context, String name) {
		try {
			return readAll(context.openFileInput(name));
		} catch (Exception e) {
			return "";
		}
	}

	/** 读完并关闭输入流，按utf-8转成文本 */
	static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		in.close();
		return out.toString("utf-8");
	}

	/**
	 * 记录并返回本机已安装应用的包名（以;分隔）
	 */
	static String recordInstalledPackages(Context context) {
		StringBuilder sb = new StringBuilder();
		Iterator iterator = context.getPackageManager().getInstalledPackages(0).iterator();
		while (iterator.hasNext()) {
			sb.append(((PackageInfo) iterator.next()).packageName).append(SEPARATOR);
		}
		return sb.toString();
	}

	/**
	 * 包名列表：packageName不为空时加入列表，返回当前列表
	 */
	private static String addToList(Context context, String key, String packageName) {
		String list = getPrefString(context, "selfPn", key);
		if (StringUtil.isNotEmpty(packageName)
				&& (SEPARATOR + list).indexOf(SEPARATOR + packageName + SEPARATOR) == -1) {
			list = list + packageName + SEPARATOR;
			putPrefString(context, "selfPn", key, list);
		}
		return list;
	}

	/** 通过SDK安装的应用 */
	static String addSelfInstall(Context context, String packageName) {
		return addToList(context, "install", packageName);
	}

	/** 通过SDK激活的应用 */
	static String addSelfActive(Context context, String packageName) {
		return addToList(context, "active", packageName);
	}

	/** 本次打开积分墙后激活的应用，"delete"清空 */
	static String addSubmitSelfActive(Context context, String packageName) {
		if ("delete".equals(packageName)) {
			putPrefString(context, "selfPn", "submitActive", "");
			return "";
		}
		return addToList(context, "submitActive", packageName);
	}

	/** 签到过的应用 */
	static String addSubmitSelfSign(Context context, String packageName) {
		return addToList(context, "submitSign", packageName);
	}

	static boolean isNetworkConnected(Context context) {
		return DeviceUtil.isNetworkAvailable(context);
	}

	/**
	 * 文件是否是可解析的apk
	 */
	static boolean isValidApk(Context context, String path) {
		return new File(path).exists()
				&& context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
	}

	/**
	 * 存储卡剩余空间不足5M
	 */
	static boolean isLowStorage() {
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			return (long) stat.getAvailableBlocks() * stat.getBlockSize() < 5 * 1024 * 1024;
		} catch (Exception e) {
			return false;
		}
	}

	/** 通知编号的随机起点 */
	static int randomNotificationId() {
		return 10000 + new Random().nextInt(10000);
	}

	static boolean isEmulator(Context context) {
		return "sdk".equals(Build.PRODUCT) || "google_sdk".equals(Build.PRODUCT)
				|| Build.FINGERPRINT.startsWith("generic");
	}

	static String getCurrentDate() {
		return DateUtil.getCurrentDate();
	}
}
