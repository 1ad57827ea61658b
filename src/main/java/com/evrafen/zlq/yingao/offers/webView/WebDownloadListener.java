/*
 * Passes only the download URL from AdWebView to its listener and drops the user agent,
 * disposition, MIME type and length.
 */
package com.evrafen.zlq.yingao.offers.webView;

import android.webkit.DownloadListener;

final class WebDownloadListener implements DownloadListener {
	final AdWebView webView;

	WebDownloadListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		webView.listener.onDownloadStart(url);
	}
}
