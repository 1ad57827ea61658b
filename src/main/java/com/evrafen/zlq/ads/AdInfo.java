package com.evrafen.zlq.ads;

import android.graphics.Bitmap;

/**
 * 一条轮播广告
 */
final class AdInfo {
	/** cpc：点击即打开；其他（下载类）按加载模式先显示确认面板 */
	String type;
	String name;
	String text;
	/** 点击后打开的地址 */
	String url;
	Bitmap image;
}
