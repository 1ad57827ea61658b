package com.quametec.activity.util2;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本工具类
 */
public final class VersionUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

}
