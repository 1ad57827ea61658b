/*
 * Shows and refreshes an ongoing status-bar notification for a download, keyed by a request code
 * that cancelNotification later uses to remove it. The constructor must run before any other call,
 * because it sets the static NotificationManager that all three methods use, and each new instance
 * overwrites it. updateNotification reuses the Notification created by showDownloadNotification on
 * the same instance, so show must come first.
 */
package com.quametec.activity.util2;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

/**
 * 通知栏下载信息显示
 */
public final class NotificationHelper {
    public Notification notification;
    public static NotificationManager notificationManager;
    public Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /* 清除通知栏消息 */
    public static void cancelNotification(int adid) {
        Log.i("adid", "clearAdid=" + adid);
        notificationManager.cancel(adid);
    }

    public final Notification showDownloadNotification(int requestCode, String apkName) {
        notification = new Notification(android.R.drawable.stat_sys_download, "下载提示",
                System.currentTimeMillis());
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.setLatestEventInfo(context, apkName, "完成:0%", null);
        notificationManager.notify(requestCode, notification);
        return notification;
    }

    public final void updateNotification(String apkName, String progress, int requestCode) {
        notification.setLatestEventInfo(context, apkName, progress, null);
        // Posting again with the same requestCode replaces the shown notification rather than
        // adding a second one.
        notificationManager.notify(requestCode, notification);
    }
}
