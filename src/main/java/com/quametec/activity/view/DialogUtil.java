package com.quametec.activity.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息工具类
 */
public final class DialogUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showDialog(Context context, String message) {
        showMessage(context, message);
    }

}
