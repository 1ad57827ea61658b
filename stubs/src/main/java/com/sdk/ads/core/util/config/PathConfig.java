// Stand-in for the ad SDK core's value checks (com.sdk.ads.core.util.config.PathConfig).
package com.sdk.ads.core.util.config;

public class PathConfig {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/** the value as it is (used where it cannot be encoded) */
	public static String passThrough(String value) {
		return value;
	}
}
