/*
 * Static helpers that read device state from Android system services: whether the device looks
 * like an emulator, whether the SIM is ready, whether a network is usable and what kind, the
 * current city, and a device identifier built from a chain of fallbacks. Each method gets its
 * services from the Context it is given and keeps no state, so the methods can be called in any
 * order. Several methods catch exceptions and return a default value instead.
 */
package com.quametec.activity.util;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 设备相关操作类。
 */
public final class DeviceUtil {
	
	/**
	 * 判断该手机是否是模拟器
	 */
	public static boolean isEmulator(Context context) {
		// Stays false unless the last check sets it, so an exception inside the try block returns
		// false unless an earlier check has already returned true.
		boolean emulator = false;
		Vibrator myVibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// On API 14 and later, a device with no vibrator is reported as an emulator at once; below
		// API 14 this check is skipped.
		if ((Build.VERSION.SDK_INT > 13)
				&& (!myVibrator.hasVibrator()))// 大于等于14直接判断有无vibrator
			return true;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			String imsi = tm.getSubscriberId();
			Log.d("imeiimsi", imei + "      " + imsi);
			// matches requires the whole string to be zeros, so any IMEI made only of zeros
			// counts, as does a null or blank one.
			if (imei == null || imei.trim().length() == 0
					|| imei.matches("0+")) {
				return true;
			}
			if (imei != null && imei.equals("000000000000000"))// 和上一条判断一样
			{
				return true;
			}
			String model = Build.MODEL;
			String product = Build.PRODUCT;
			Log.d("MODELPRODUCT", model + "      " + product);
			// For example, "sdk_gphone_x86" matches through "sdk_" and "google_sdk" matches
			// through "_sdk".
			if (product != null && (product.equals("sdk")
					|| product.contains("_sdk") || product.contains("sdk_"))) {
				return true;
			}
			if ("generic".equals(Build.BRAND)) {// 这个也是
				return true;
			}
			// ANDROID_ID 为空也视为模拟器
			String android_id = Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			Log.d("ares", "ANDROID_ID: " + android_id);
			// Both product values here already returned true above, so in practice only an empty
			// ANDROID_ID reaches this assignment.
			if (TextUtils.isEmpty(android_id)
					|| "google_sdk".equals(Build.PRODUCT)
					|| "sdk".equals(Build.PRODUCT)) {
				emulator = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return emulator;
	}


	/**
	 * 判断SIM卡是否就绪
	 */
	public static boolean isSimReady(Context context) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Only SIM_STATE_READY gives true; every other SIM state, and any exception, gives
			// false.
			if (TelephonyManager.SIM_STATE_READY == telephonyManager
					.getSimState()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	  public static boolean isNetworkAvailable(Context context) {  
	        ConnectivityManager connectivity = (ConnectivityManager) context  
	                .getSystemService(Context.CONNECTIVITY_SERVICE);  
	        // A null result means there is no default network; isAvailable tells whether a
	        // connection is possible, not whether one is established.
	        NetworkInfo info = connectivity.getActiveNetworkInfo();  
	        if (info != null) {  
	            return info.isAvailable();  
	        }  
	        return false;  
	    }  
	/**
	 * 获取当前所在城市，没有可用的位置提供者时返回 "null"。
	 */
	public static String getCurrentCity(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		// 获得相对精确的位置
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 设置为不需要位置海拔
		criteria.setAltitudeRequired(false);
		// 设置不需要方向
		criteria.setBearingRequired(false);
		// 设置不需要花费
		criteria.setCostAllowed(false);
		// 使用低电
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// 得到最佳的位置提供者
		String name = locationManager.getBestProvider(criteria, true);
		
		// There are three kinds of result: the string "null" when no enabled provider meets the
		// criteria, "" when there is a provider but no cached fix, no geocoder match or an
		// IOException, and otherwise the locality, which may itself be null.
		String cityName = "null";
		if (name != null) {
			// Only the cached fix is read and no updates are requested, so the result can be stale
			// or missing.
			Location location = locationManager.getLastKnownLocation(name);
			cityName = "";
			if (location != null) {
				// 获取城市
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				Geocoder gc = new Geocoder(context, Locale.getDefault());
				try {
					List<Address> locationList = gc
							.getFromLocation(latitude, longitude, 1);
					if (locationList.size() > 0) {
						Address address = locationList.get(0);
						// 获取城市
						cityName = address.getLocality();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return cityName;
	}
	
	/**
	 * 取得当前网络类型
	 */
	public static String getNetworkType(Context context) {
		int netType;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// Internal codes: 0 for no connection or other types, 1 for mobile through a proxy, 2 for
		// slower mobile, 3 for the listed faster radio types, 4 for Wi-Fi.
		if (info == null || !info.isConnected()) {
			netType = 0;
		} else {
			if (info.getTypeName().equalsIgnoreCase("WIFI")) {
				netType = 4;
			} else if (info.getTypeName().equalsIgnoreCase("MOBILE")) {
				// On mobile, a non-empty default proxy host is reported as "wap" before the radio
				// type is checked.
				if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
					netType = 1;
				} else {
					// For example, EDGE is not in the list below, so it gives 2 and "2g"; LTE
					// gives 3 and "3g".
					int networkType = ((TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE))
							.getNetworkType();
					boolean is3GNet = (networkType == TelephonyManager.NETWORK_TYPE_UMTS)
							|| (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0)
							|| (networkType == TelephonyManager.NETWORK_TYPE_EVDO_A)
							|| (networkType == TelephonyManager.NETWORK_TYPE_HSDPA)
							|| (networkType == TelephonyManager.NETWORK_TYPE_HSUPA)
							|| (networkType == TelephonyManager.NETWORK_TYPE_HSPA)
							|| (networkType == TelephonyManager.NETWORK_TYPE_EVDO_B)
							|| (networkType == TelephonyManager.NETWORK_TYPE_EHRPD)
							|| (networkType == TelephonyManager.NETWORK_TYPE_HSPAP)
							// 4G及更快的网络也按高速的3g上报
							|| (networkType == TelephonyManager.NETWORK_TYPE_LTE)
							|| (networkType == TelephonyManager.NETWORK_TYPE_NR);
					if (is3GNet) {
						netType = 3;
					} else {
						netType = 2;
					}
				}
			} else {
				netType = 0;
			}
		}
		String mNetworkType = "null";

		switch (netType) {
		case 1:
			mNetworkType = "wap";
			break;
		case 2:
			mNetworkType = "2g";
			break;
		case 3:
			mNetworkType = "3g";
			break;
		case 4:
			mNetworkType = "wifi";
			break;
		// Case 0 falls through into default, and both leave the value as "null".
		case 0:
			mNetworkType = "null";
		default:
			break;
		}

		return mNetworkType;
	}
	
	/**
	 * 1. 获取【DeviceId, 手机imei码】<br>
	 * 2. 空则获取【Line1Number, 手机号码】<br> 
	 * 3. 空则获取【mac地址】（mac地址为固定值时取【ANDROID_ID】）<br>
	 * 4. 获取失败则生成【Ip地址 + 当前时间Id + 随机数】<br>
	 */
	public static String getDeviceId(Context context) {
		// Sources are tried in order: IMEI, then phone number, then a Wi-Fi based value, then a
		// generated value.
		String devId = null;
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (manager != null) {
				// 尝试获取【获得 DeviceId, 手机imei码】
				devId = manager.getDeviceId();
				// The first non-blank value from IMEI or phone number is returned. Any exception
				// is only logged, and control moves on to the Wi-Fi step.
				if(StringUtil.isNotBlank(devId)){
					return devId;
				}
				// 尝试获取【空则Line1Number, 获取手机号码】
				devId = manager.getLine1Number();
				if(StringUtil.isNotBlank(devId)){
					return devId;
				}
			}
		} catch (Exception e) {
			Logger.log("AndroidUtil", "获取不到手机信息.");
		}
		
		try{	
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if ("02:00:00:00:00:00".equals(info.getMacAddress())) {
				// 6.0起mac地址为各设备相同的固定值，改用本设备的ANDROID_ID
				return "aid" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			// The prefix marks where the value came from; for example, a1:b2:c3:d4:e5:f6 becomes
			// "maca1b2c3d4e5f6".
			devId = "mac" + info.getMacAddress().replaceAll(":", "");
		} catch (Exception e) {
			// Any exception in the MAC path, such as a null WifiManager or a null MAC, leads to
			// the generated id below.
			Logger.log("AndroidUtil", "获取不到网卡mac地址.");
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String address = "virtualIp";
			if ((wifi != null) && wifi.isWifiEnabled() && (wifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED)) {
				// getIpAddress returns an int, so the address is written in decimal, not as dotted
				// octets.
				int ipAddress = wifi.getConnectionInfo().getIpAddress();
				address = String.valueOf(ipAddress);
			}
			// The result is the address, a 14-digit local timestamp and a number from 0 to 999,
			// separated by hyphens, so it changes from call to call.
			devId = address + "-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "-" + (int) (1000 * Math.random());
		}
		return devId;
	}

}
