package com.evrafen.yingao.offers;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 取设备最近一次的定位，存为"经度,纬度"，供请求参数使用
 */
final class LocationFetcher {

	static void refreshLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		if (location != null) {
			AdUtils.putPrefString(context, "location", "locationdataNew",
					location.getLongitude() + "," + location.getLatitude());
		}
	}
}
