/*
 * Resets the "lunbo_2" flag to false in the private "config_lunbo3" preferences file; commit()
 * writes synchronously, so the change is stored when resetLunbo returns.
 */
package com.quametec.activity.util2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 轮播配置工具类
 */

public final class LunboConfig {

    public static void resetLunbo(Activity context) {
        SharedPreferences preferences = context.getSharedPreferences("config_lunbo3",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("lunbo_2", false);
        editor.commit();
    }

}
