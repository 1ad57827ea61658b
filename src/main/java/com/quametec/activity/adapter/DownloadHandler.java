/*
 * Turns download progress and results posted by DownloadTask into notification, preference and
 * list updates. Each message carries the row index in arg2, which selects the AppInfo in
 * CheckAdapter.appVos. That app's apkAdId is parsed as an int to serve as the notification id, and
 * also prefixes the "status" preference key.
 */
package com.quametec.activity.adapter;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.quametec.activity.model.AppInfo;
import com.quametec.activity.util2.ApkFileUtil;
import com.quametec.activity.util2.PreferenceUtil;

final class DownloadHandler extends Handler {

    final CheckAdapter adapter;

    DownloadHandler(CheckAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // The app is read from the shared list when the message is handled, not when it was sent,
        // so arg2 must still be a valid index at that moment.
        final AppInfo app = (AppInfo) CheckAdapter.appVos.get(message.arg2);
        switch (message.what) {
            // Progress update: arg1 is the percentage placed in the notification text, e.g. arg1 =
            // 40 gives "下载:40%".
            case 10010:
                if (adapter.notification != null) {
                    adapter.notification.updateNotification(app.getAppName(), "下载:" + message.arg1
                            + "%", Integer.parseInt(app.getApkAdId()));
                }
                break;
            case 10020:
                CheckAdapter.InstallReceiver installReceiver = new CheckAdapter.InstallReceiver(app);
                // The receiver is registered before the installer starts so the package-added
                // broadcast is not missed; PACKAGE_ADDED broadcasts carry a package: data URI, so
                // the filter needs that scheme to match.
                IntentFilter installAction = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                installAction.addDataScheme("package");
                CheckAdapter.context.registerReceiver(installReceiver, installAction);
                Uri uri = Uri.fromFile(ApkFileUtil.getApkFile(app));
                Intent installIntent = new Intent("android.intent.action.VIEW");
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                CheckAdapter.context.startActivity(installIntent);
                if (adapter.notification != null) {
                    adapter.notification.cancelNotification(Integer.parseInt(app.getApkAdId()));
                }
                PreferenceUtil.putStringPref(CheckAdapter.context, app.getApkAdId() + "status", "2");
                adapter.notifyDataSetChanged();
                break;
            // Failure, sent by DownloadTask when the download size was not positive or an
            // exception occurred; the default branch applies the same reset for any other code.
            case 10030:
                if (adapter.notification != null) {
                    adapter.notification.cancelNotification(Integer.parseInt(app.getApkAdId()));
                }
                PreferenceUtil.putStringPref(CheckAdapter.context, app.getApkAdId() + "status", "0");
                adapter.notifyDataSetChanged();
                break;
            default:
                if (adapter.notification != null) {
                    adapter.notification.cancelNotification(Integer.parseInt(app.getApkAdId()));
                }
                PreferenceUtil.putStringPref(CheckAdapter.context, app.getApkAdId() + "status", "0");
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
