package com.evrafen.yingao.offers;

import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {
	final AdWebView owner;

	DownloadStartListener(AdWebView owner) {
		this.owner = owner;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		owner.bridge.download(url);
	}
}
