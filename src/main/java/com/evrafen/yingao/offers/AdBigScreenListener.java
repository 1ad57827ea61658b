package com.evrafen.yingao.offers;

public interface AdBigScreenListener {

	/**
	 * 请求广告全屏数据成功回调
	 * */
	void onReceiveAdBigScreen();

	/**
	 * 请求广告全屏数据失败回调
	 * 
	 * @param description
	 *            错误信息描述
	 * */
	void onFailedToReceiveAdBigScreen(String description);

	/**
	 * 全屏广告关闭完成 *
	 */
	void closedBigScreen();

}
