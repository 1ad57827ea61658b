package com.dalsator;

/**
 * 积分服务器地址（设置项，可改指其他服务器）
 */
final class ApiUrls {
	/** 赠送积分 */
	static String givePointUrl = "http://points.dalsator.example/give_point?";
	/** 消费积分 */
	static String spendPointUrl = "http://points.dalsator.example/spend_point?";
	/** 查询积分余额 */
	static String accountUrl = "http://points.dalsator.example/account?";
	/** 上报安装列表 */
	static String reportUrl = "http://points.dalsator.example/report?";
	/** 积分页面 */
	static String webUrl = "http://points.dalsator.example/web?";
}
