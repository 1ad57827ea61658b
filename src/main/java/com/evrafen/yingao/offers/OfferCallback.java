package com.evrafen.yingao.offers;

/**
 * 网页（AdWebView）通知宿主的回调
 */
interface OfferCallback {
	/** 网页请求下载文件 */
	void download(String url);

	/** 网页加载结束，失败时带原因 */
	void openFinish(boolean success, String message);

	/** 开始打开网页 */
	void openPage(String url);

	/** 非网页地址（市场、电话等）交给系统打开 */
	void openUrl(String url);
}
