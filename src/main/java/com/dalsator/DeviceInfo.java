package com.dalsator;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备与账户信息
 */
final class DeviceInfo {
	/** 最近一次得到的积分余额 */
	static long userAccount;
	/** 货币名称 */
	static String currencyName;

	/** 用户标识：设备IMEI，取不到时用ANDROID_ID */
	static String getSnuid(Context context) {
		String id = null;
		try {
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			// 无权限
		}
		if (id == null || id.length() == 0) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}
}
