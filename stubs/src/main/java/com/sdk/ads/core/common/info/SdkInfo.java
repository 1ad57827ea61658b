// Stand-in for the ad SDK core's key lookup (com.sdk.ads.core.common.info.SdkInfo): the app's SDK key, here its package name.
package com.sdk.ads.core.common.info;

import android.content.Context;

public class SdkInfo {

	public static String getKey(Context context) {
		return context.getPackageName();
	}
}
