package com.dalsator;

/**
 * 积分SDK配置：参数名、存储key及签名用密钥串
 */
final class SdkKeys {
	/** 签名密钥串各段（赠送：cnLanguage+前缀+后缀，消费：encodedPath+前缀+后缀） */
	static String cnLanguage = "zh_CN";
	static String encodedPath = "spend_point";
	static String encodedPrefix = "dal9k2";
	static String encodedSuffix = "s7tor";

	/** 请求参数名 */
	static String givePointKey = "give_point";
	static String spendPointKey = "spend_point";
	static String snuidKey = "snuid";
	static String setupsKey = "setups";

	/** 是否显示收入（本地缓存key） */
	static String isShowMoneyKey = "is_show_money";

	/** 广告配置项key */
	static String adIdKey = "ad_id";
	static String adNameKey = "ad_name";
	static String adUrlKey = "ad_url";
	static String adCurrentUrlKey = "ad_current_url";
	static String adDownKey = "ad_down";
	static String adActiveTimeKey = "ad_active_time";
	static String adInstallNoticeKey = "ad_install_notice";
	static String adEfficacyUseTypeKey = "ad_efficacy_use_type";
	static String adOpenTimeKey = "ad_open_time";
	static String adStartTimeKey = "ad_start_time";
	static String abroadAdUrlKey = "abroad_ad_url";
	static String taskTypeKey = "task_type";
	static String taskIdKey = "task_id";
	static String paramKey = "param";
	static String dateDiffKey = "date_diff";
	static String aivsonKey = "aivson";
	static String downOkKey = "down_ok";
	static String showStatusKey = "show_status";
	static String extraKey = "extra";
	static String moneyKey = "money";
}
