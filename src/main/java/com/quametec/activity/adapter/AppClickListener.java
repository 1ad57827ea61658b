/*
 * Handles a tap on an app row. If the app's package is installed, it reports a "check" event,
 * launches the app and shows a toast. If it is not installed and no download is already marked as
 * running, it starts a fresh download for apps whose channel is "0". The running flag is a string
 * preference keyed by the ad id plus "status". It is set to "1" here before the DownloadTask
 * thread starts, so later taps return early while it stays "1".
 */
package com.quametec.activity.adapter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.quametec.activity.model.AppInfo;
import com.quametec.activity.receiver.StatisticsReporter;
import com.quametec.activity.util2.ApkFileUtil;
import com.quametec.activity.util2.NotificationHelper;
import com.quametec.activity.util2.PreferenceUtil;

import java.io.File;
import java.util.List;

/**
 * Each row gets its own listener holding the adapter, the row's app and its position, which are
 * handed on to the DownloadTask.
 */
final class AppClickListener implements View.OnClickListener {


    final CheckAdapter adapter;
    final AppInfo app;
    final int position;

    AppClickListener(CheckAdapter adapter, AppInfo app, int position) {
        this.adapter = adapter;
        this.app = app;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        boolean installed = false;
        // GET_PERMISSIONS asks for each package's permission data, but the loop reads only the
        // package names.
        List<PackageInfo> apps = CheckAdapter.context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (PackageInfo packageInfo : apps) {
            // The loop does not stop at a match; the OR keeps installed true once any package name
            // equals the app's.
            installed = packageInfo.packageName.equals(app.getPackageName()) || installed;
        }
        if (installed) {
            // Integer.parseInt throws NumberFormatException if the ad id is not a decimal integer,
            // so the id must be numeric here and in the notification call below.
            StatisticsReporter.reportEvent(CheckAdapter.context, Integer.parseInt(app.getApkAdId()), "check", app.getPackageName());
            Intent intent = CheckAdapter.context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            CheckAdapter.context.startActivity(intent);
            Toast.makeText(CheckAdapter.context, "体验1分钟获得奖励", Toast.LENGTH_SHORT).show();
        } else {
            // "1" means a download for this app is already running
            if (PreferenceUtil.getStringPref(CheckAdapter.context, app.getApkAdId() + "status", "0").equals("1")) {
                return;
            }

            // Only channel "0" apps are downloaded here; for any other channel, tapping an
            // uninstalled app does nothing.
            if (app.getChannel().equals("0")) {
                Toast.makeText(CheckAdapter.context, app.getAppName() + "正在重新下载", Toast.LENGTH_SHORT).show();
                // Each download start replaces the adapter's shared notification field with a new
                // helper, and the ad id doubles as the notification id.
                adapter.notification = new NotificationHelper(CheckAdapter.context);
                adapter.notification.showDownloadNotification(Integer.parseInt(app.getApkAdId()),
                        app.getAppName());
                File apkFile = ApkFileUtil.getApkFile(app);
                // Any earlier file at this path is removed so the download writes from scratch.
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                // Writing "1" before the thread starts means a second tap during the download hits
                // the early return above instead of starting a duplicate.
                PreferenceUtil.putStringPref(CheckAdapter.context, app.getApkAdId() + "status", "1");
                new Thread(new DownloadTask(adapter, position, app, apkFile)).start();
            }
        }
    }

}
