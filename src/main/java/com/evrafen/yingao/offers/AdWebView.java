/*
 * Builds the WebView used to show ad pages. The constructor reads a stored clear-cache flag for
 * its type and wipes the cache when the flag is set. It then installs the settings, the clients, a
 * download listener and the JavaScript bridge. The request tasks write these flags when the server
 * reports a newer cache version. So a new version reaches the view the next time one is
 * constructed.
 */
package com.evrafen.yingao.offers;

import android.content.Context;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AdWebView extends WebView {

	boolean cacheEnabled = true;
	private Context context;
	private WebChromeClient chromeClient = new AdChromeClient(this);
	// OfferWebViewClient如果接收到的url或者地址可以解析成offer。则不跳转直接下载、显示进度条、跳转下载失败的url.
	private WebViewClient webViewClient = new OfferWebViewClient(this);
	private DownloadListener downloadListener = new DownloadStartListener(this);
	OfferCallback bridge;

	@SuppressWarnings("deprecation")
	public AdWebView(Context context, OfferCallback bridge, String type) {
		super(context);

		this.bridge = bridge;
		this.context = context;
		boolean clearCache = false;
		// Only the type bigScreen reads the big-screen flag; any other type, null included, reads
		// the general flag.
		if ("bigScreen".equals(type)) {
			clearCache = AdUtils.getPrefBoolean(context, "webCache",
					"isclearCacheBigscreen");
		} else {
			clearCache = AdUtils.getPrefBoolean(context, "webCache",
					"isclearCache");
		}
		System.out.println("clearCache: " + type + clearCache);
		if (clearCache) {
			clearCache(clearCache);
		}
		initView();
	}

	private void initView() {

		applySettings();

		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		setWebChromeClient(chromeClient);
		setWebViewClient(webViewClient);
		setDownloadListener(downloadListener);
		// The bridge object is exposed to page scripts under the name callBackSDK, so pages shown
		// here can call its exposed methods.
		addJavascriptInterface(bridge, "callBackSDK");
		// 关闭渐变式滚动条
		setScrollbarFadingEnabled(false);
	}

	private void applySettings() {
		WebSettings settings = getSettings();
		// A cached copy is used whenever one exists, even a stale one, so the clear-cache step in
		// the constructor is what lets a new server version appear.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setLightTouchEnabled(true);
		settings.setSavePassword(true);
	}

}
