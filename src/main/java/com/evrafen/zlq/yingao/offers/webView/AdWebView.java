/*
 * WebView set up for ad pages. It clears its cache on creation and enables JavaScript,
 * script-opened windows, file access and zoom. Page, navigation and download events go to a
 * WebEventListener through three small adapter classes, and page scripts can reach the same
 * listener object under the name "winadsdk".
 */
package com.evrafen.zlq.yingao.offers.webView;

import android.content.Context;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AdWebView extends WebView {
	WebEventListener listener;
	/**
	 * True until WebClient reports the first finished page, then cleared.
	 */
	boolean firstLoad = true;
	private WebChromeClient chromeClient = new ChromeClient(this);
	private WebViewClient webViewClient = new WebClient(this);
	private DownloadListener downloadListener = new WebDownloadListener(this);

	public AdWebView(Context context, WebEventListener listener) {
		super(context);
		this.listener = listener;
		clearCache(true);
		setupListeners();
	}

	private void setupListeners() {
		configureSettings();
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		setWebChromeClient(chromeClient);
		setWebViewClient(webViewClient);
		setDownloadListener(downloadListener);
		// Page JavaScript reaches the listener's methods through this name.
		addJavascriptInterface(listener, "winadsdk");
	}

	private void configureSettings() {
		WebSettings settings = getSettings();
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setLightTouchEnabled(true);
		settings.setSavePassword(true);
	}
}
