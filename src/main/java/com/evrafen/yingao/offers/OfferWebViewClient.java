package com.evrafen.yingao.offers;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * AdWebView 的网页事件，交给 bridge
 */
final class OfferWebViewClient extends WebViewClient {
	final AdWebView owner;

	OfferWebViewClient(AdWebView owner) {
		this.owner = owner;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		owner.bridge.openPage(url);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		owner.bridge.openFinish(true, url);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		owner.bridge.openFinish(false, description);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return false;
		}
		owner.bridge.openUrl(url);
		return true;
	}
}
