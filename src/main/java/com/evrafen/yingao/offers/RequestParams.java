package com.evrafen.yingao.offers;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 请求参数：发布ID、用户ID、设备、应用包名、位置，以及各请求自己的参数
 */
final class RequestParams {

	/**
	 * 拼成 key=value&key=value（值经URL编码），再由调用者DES加密
	 */
	static String buildRequestParams(Context context, HashMap extraParams) {
		HashMap params = new HashMap();
		params.put("pkey", AdUtils.getPublisherId(context));
		params.put("uid", AdManager.getUserID(context));
		params.put("imei", getDeviceId(context));
		params.put("pn", context.getPackageName());
		params.put("loc", LocationHelper.getLocation(context));
		if (extraParams != null) {
			params.putAll(extraParams);
		}
		StringBuilder sb = new StringBuilder();
		Iterator iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String value = entry.getValue() == null ? "" : entry.getValue().toString();
			try {
				value = URLEncoder.encode(value, "UTF-8");
			} catch (Exception e) {
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(value);
		}
		return sb.toString();
	}

	private static String getDeviceId(Context context) {
		try {
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}
}
