/*
 * Chrome client for AdWebView that only passes progress updates to the default WebChromeClient; it
 * stores the view reference but never uses it.
 */
package com.evrafen.zlq.yingao.offers.webView;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ChromeClient extends WebChromeClient {
	final AdWebView webView;

	ChromeClient(AdWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
