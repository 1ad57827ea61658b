package com.evrafen.yingao.offers;

import android.content.Context;

import com.evrafen.zlq.yingao.offers.webView.ProxyHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POST 请求：发送加密后的参数，返回服务器的应答文本（失败时为null）
 */
final class HttpPoster {

	static String post(Context context, String urlStr, byte[] data) throws IOException {
		String[] proxyHosts = ProxyHelper.getProxyInfo(context, urlStr);
		HttpURLConnection conn = (HttpURLConnection) new URL(proxyHosts != null ? proxyHosts[0] : urlStr)
				.openConnection();
		if (proxyHosts != null) {
			conn.setRequestProperty("X-Online-Host", proxyHosts[1]);
		}
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/octet-stream");
		OutputStream out = conn.getOutputStream();
		out.write(data);
		out.close();
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			return null;
		}
		String reply = AdUtils.readAll(conn.getInputStream());
		conn.disconnect();
		return reply;
	}
}
