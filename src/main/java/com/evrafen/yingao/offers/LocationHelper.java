/*
 * Returns the location string kept in preferences, or an empty string when AdUtils.isEmulator
 * reports true or nothing is stored, and leaves the last read value in the shared static
 * cachedLocation.
 */
package com.evrafen.yingao.offers;

import android.content.Context;

import com.evrafen.zlq.yingao.util.StringUtil;

/**
 * 位置信息帮助类
 */
public class LocationHelper {

    // 最近一次读取的定位数据
    static String cachedLocation;

    /**
     * 获取定位信息
     * 
     * @param context
     * @return 定位信息, 无数据或模拟器时返回空字符串
     */

    public static String getLocation(Context context) {

        String location = "";
        // The cache is cleared here so cachedLocation cannot keep an older value.
        if (AdUtils.isEmulator(context)) {
            cachedLocation = "";
            return location;
        }

        // 从本地存储读取
        cachedLocation = AdUtils.getPrefString(context, "location", "locationdataNew");

        // cachedLocation keeps the raw read even when this check fails, while the caller gets "".
        if (!StringUtil.isEmpty(cachedLocation)) {

            location = cachedLocation;

        }

        return location;
    }
}
