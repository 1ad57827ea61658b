package com.dalsator;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * 访问积分服务器；安装列表的读取与已上报记录
 */
final class HttpClient {
	/** 记录已上报安装列表的存储（getSetupData 时取得） */
	private static SharedPreferences setupPrefs;

	/** 请求 地址+参数，返回应答文本，无应答为 null */
	static String request(String url, String params) {
		return requestWithData(url, params, null);
	}

	/** 同 request，data 不为空时作为 POST 内容发出 */
	static String requestWithData(String url, String params, String data) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url + params).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (data != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(data.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 尚未上报的用户安装应用："setups=包名,包名" */
	static String getSetupData(Context context) {
		setupPrefs = ParamCodec.getPrefs(context);
		List reported = Arrays.asList(setupPrefs.getString(SdkKeys.setupsKey, "").split(","));
		StringBuilder list = new StringBuilder();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
					&& !reported.contains(info.packageName)) {
				list.append(list.length() > 0 ? "," : "").append(info.packageName);
			}
		}
		return SdkKeys.setupsKey + "=" + list;
	}

	/** 记下已上报的安装列表 */
	static void saveSetupData(String setups) {
		String saved = setupPrefs.getString(SdkKeys.setupsKey, "");
		setupPrefs.edit().putString(SdkKeys.setupsKey, saved.length() > 0 ? saved + "," + setups : setups)
				.commit();
	}
}
