/*
 * Chrome client attached to an AdWebView; it keeps its owner and passes each progress update
 * straight to the default handling.
 */
package com.evrafen.yingao.offers;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AdChromeClient extends WebChromeClient {
	final AdWebView owner;

	AdChromeClient(AdWebView owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgressChanged(WebView webView, int progress) {
		super.onProgressChanged(webView, progress);
	}
}
