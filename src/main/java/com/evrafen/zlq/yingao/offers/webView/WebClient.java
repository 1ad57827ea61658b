/*
 * Forwards AdWebView page events to its WebEventListener.
 */
package com.evrafen.zlq.yingao.offers.webView;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebClient extends WebViewClient {
	final AdWebView webView;

	WebClient(AdWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The listener is told whether this is the first page this view has finished; the flag is
		// cleared after that first call.
		webView.listener.onPageFinished(webView.firstLoad, url);
		if (webView.firstLoad) {
			webView.firstLoad = false;
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		webView.listener.onPageStarted(url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		webView.listener.onUrlLoading(url);
		// Returning true stops the WebView from navigating by itself; the listener alone decides
		// what happens to the URL.
		return true;
	}
}
