package com.evrafen.yingao.offers;

/**
 * 广告服务器地址
 */
public final class ApiUrlConfig {

	/** 广告服务器的根地址（以 / 结尾），各请求路径拼在其后 */
	public static String apiUrl = "http://ad.winads.example/";
}
