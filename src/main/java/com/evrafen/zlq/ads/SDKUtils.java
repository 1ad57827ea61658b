package com.evrafen.zlq.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 设备与网络信息
 */
final class SDKUtils {

	private final Context context;

	SDKUtils(final Context context) {
		this.context = context;
	}

	/**
	 * 当前是否是WIFI网络
	 */
	boolean isWifi() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
