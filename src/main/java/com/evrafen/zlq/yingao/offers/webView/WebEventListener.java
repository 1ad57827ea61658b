/*
 * Page, navigation and download events that AdWebView forwards through its client classes.
 */
package com.evrafen.zlq.yingao.offers.webView;

public interface WebEventListener {
	void onUrlLoading(String url);

	void onPageFinished(boolean isFirst, String url);

	void onPageStarted(String url);

	void onDownloadStart(String url);
}
