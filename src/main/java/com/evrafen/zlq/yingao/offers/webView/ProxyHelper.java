/*
 * Checks for a mobile WAP access point and, for the APN names it knows, rewrites a URL to go
 * through the matching carrier gateway.
 */
package com.evrafen.zlq.yingao.offers.webView;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ProxyHelper {
	public static String[] getProxyInfo(Context context, String url) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Wi-Fi, unknown APNs and any exception, such as having no active network, all end in
			// null.
			if (!"wifi".equals(info.getTypeName().toLowerCase())) {
				String curAPN = info.getExtraInfo().toLowerCase();
				if ("cmwap".equalsIgnoreCase(curAPN) || "uniwap".equalsIgnoreCase(curAPN)) {
					return buildProxyUrl(url, "10.0.0.172");
				} else if ("ctwap".equalsIgnoreCase(curAPN)) {
					return buildProxyUrl(url, "10.0.0.200");
				}
			}
		} catch (Exception e) {
		}

		return null;
	}

	public static String[] buildProxyUrl(String url, String proxy) {
		String[] proxyInfo = null;

		int indexofHost = url.indexOf("//") + 2;
		int indexofPath = url.indexOf('/', indexofHost);

		if (indexofPath != -1) {
			proxyInfo = new String[2];

			String sourceHost = url.substring(indexofHost, indexofPath);
			proxyInfo[0] = url.substring(0, indexofHost) + proxy + url.substring(indexofPath);
			proxyInfo[1] = sourceHost;
		}

		if (proxyInfo != null) {
			Log.d("push", indexofHost + indexofPath + url + proxy + proxyInfo[0] + proxyInfo[1]);
		}

		return proxyInfo;
	}
}
