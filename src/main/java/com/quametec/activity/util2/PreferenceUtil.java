/*
 * Thin wrappers that read and write single string, boolean and int values in the app's default
 * SharedPreferences. Each put method commits synchronously, so the value is stored before the
 * method returns.
 */
package com.quametec.activity.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 本地数据存储工具类
 */

public final class PreferenceUtil {
    public static String getStringPref(Context context, String key, String defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // SharedPreferences throws ClassCastException if the key holds a value of another type,
        // e.g. one written by putIntPref, so each key must keep one type.
        return preferences.getString(key, defaultValue);
    }

    public static void putStringPref(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value)
                .commit();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value)
                .commit();
    }

    public static int getIntPref(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Missing keys read as 0, so a stored 0 cannot be told apart from an unset key.
        return preferences.getInt(key, 0);
    }

    public static void putIntPref(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

}
