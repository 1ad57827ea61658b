/*
 * Downloads an offer's APK on a background thread, shows its progress in a status-bar
 * notification, then opens the system installer or reports failure. The constructor resolves the
 * target file under external storage, registers a notification id for the offer in the static
 * runningTasks map, and checks whether a valid APK is already there. doInBackground hands the URL
 * to download, which retries failed attempts and publishes percent progress; onProgressUpdate
 * rewrites the notification that showNotification built. onPostExecute validates the file, calls
 * the listener, cancels the notification and removes the offer from runningTasks. setListener has
 * to be called before the task finishes for the callbacks to fire.
 */
package com.evrafen.yingao.offers;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.evrafen.zlq.yingao.offers.webView.ProxyHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 广告apk下载
 */
final class ApkDownloadTask extends AsyncTask {

    private Offer adInfo = null;
    private Context context;
    private File apkFile; // 目标文件
    private String url; // 下载地址

    /**
     * Failed attempts allowed before download gives up; retryCount counts across all attempts of
     * this task and is not reset between them.
     */
    private final int maxRetries = 5;
    private int retryCount = 0;
    /**
     * True when a valid APK already sits at apkFile at construction; download then shows a blank
     * notification and skips the network.
     */
    private boolean alreadyDownloaded = false;
    private DownloadCallback listener;

    /**
     * Maps offer id to the Integer notification id of its download; isRunning reads it, download
     * reads the id back, and onPostExecute removes the entry. Shared by every task in the process.
     */
    static HashMap runningTasks = new HashMap();
    /**
     * Every constructed task adds its offer id with true; no code here removes entries.
     */
    static HashMap startedTasks = new HashMap();
    /**
     * Counter shared by all instances and seeded once at random; each new offer id takes the next
     * value.
     */
    private static int notificationId = AdUtils.randomNotificationId();
    private String taskKey;
    /**
     * Applied to both the connect and read timeouts, in milliseconds.
     */
    private static int timeoutMillis = 30000;
    private String adId;
    private String appName;
    private NotificationManager notificationManager = null;
    private Notification notification = null;
    private PendingIntent pendingIntent;
    /**
     * Resolved by resource name at construction; getIdentifier returns 0 when a name is not found.
     */
    private int layoutId;
    private int iconId;
    private int progressBarId;
    private int titleId;
    private int progressTextId;

    public ApkDownloadTask(Context context, Offer offer) {
        this.adInfo = offer;
        this.context = context;
        if (AdUtils.isLowStorage()) {
            Toast.makeText(this.context, "您的储存卡容量已不足5M", Toast.LENGTH_LONG).show();
        }

        this.url = offer.getDownloadUrl();
        // The file name is the decimal hash of the offer id, so id "a" is saved as a file named
        // "97".
        this.taskKey = offer.getId().hashCode() + "";
        String fileName = this.taskKey;
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ddle/OFFERS/DOWNLOAD"; // 下载目录
        File downloadDir = new File(dirPath);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        this.apkFile = new File(downloadDir, fileName);
        this.appName = offer.getName();
        this.adId = offer.getId();
        // A known offer id reuses its stored notification id and also sets the shared counter to
        // that value, so the next new id continues from there; e.g. counter 10, A gets 11, B gets
        // 12, then A again sets the counter back to 11.
        if (!runningTasks.containsKey(adId)) {
            notificationId++;
            runningTasks.put(adId, new Integer(notificationId));
        } else {
            notificationId = ((Integer) runningTasks.get(adId)).intValue();
        }
        // 标识为已经启动
        startedTasks.put(adId, true);

        Resources res    = context.getResources();
        String pkgName = context.getPackageName();

        layoutId = res.getIdentifier("winad_sliding_download_notification", "layout", pkgName);
        iconId = res.getIdentifier("winad_appIcon", "id", pkgName);
        progressBarId = res.getIdentifier("winad_progress_bar", "id", pkgName);
        titleId = res.getIdentifier("winad_title", "id", pkgName);
        progressTextId = res.getIdentifier("winad_progress_text", "id", pkgName);

        // An APK that validates from an earlier run is reused, and in that case no start toast is
        // shown.
        alreadyDownloaded = AdUtils.isValidApk(this.context, apkFile.getAbsolutePath());
        if (!alreadyDownloaded) {
            Toast.makeText(this.context, "开始下载应用：" + appName, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 下载文件
     */
    private Object download(String... urls) {
        InputStream is = null;
        FileOutputStream fos = null;
        // Index 0 is a status that becomes -1 once any attempt throws and stays so; index 1 is the
        // notification id read back from runningTasks, which the constructor must have filled for
        // adId.
        int[] msgResult = new int[] { 0, ((Integer) runningTasks.get(adId)).intValue() };

        if (!alreadyDownloaded) {
            showNotification(android.R.drawable.stat_sys_download, "正在下载应用", msgResult[1]);
            while (retryCount < maxRetries) {
                try {
                    String requestUrl = urls[0];
                    HttpURLConnection conn = null;
                    // 检查是否是CMWAP并做相应的处理
                    String[] proxyHosts = ProxyHelper.getProxyInfo(context, requestUrl);
                    if (proxyHosts != null) {
                        URL proxyHostUrl = new URL(proxyHosts[0]);
                        conn = (HttpURLConnection) proxyHostUrl.openConnection();
                        conn.setRequestProperty("X-Online-Host", proxyHosts[1]);
                    } else {
                        URL url = new URL(requestUrl);
                        conn = (HttpURLConnection) url.openConnection();
                    }
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-Type", "text/html; charset=UTF-8");
                    // Asking for no compression keeps the reported content length in step with the
                    // bytes read, so the percentage below adds up.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setConnectTimeout(ApkDownloadTask.timeoutMillis);
                    conn.setReadTimeout(ApkDownloadTask.timeoutMillis);
                    // getContentLength gives -1 when the server sends no length; the totalLen > 0
                    // check then suppresses every progress update.
                    long totalLen = conn.getContentLength();
                    is = conn.getInputStream();
                    if (is != null) {
                        // A partial file from an earlier failed attempt is removed so each attempt
                        // writes from the start.
                        if (apkFile.exists()) {
                            apkFile.delete(); // 删除已存在的文件
                        }
                        fos = new FileOutputStream(apkFile);
                        byte[] buf = new byte[1024];
                        int ch;
                        int currentTotalLen = 0;
                        int nextNotifyCnt = 0;
                        while ((ch = is.read(buf)) != -1) {
                            fos.write(buf, 0, ch);
                            currentTotalLen += ch;
                            nextNotifyCnt++;
                            // With a 1024-byte buffer this posts progress about every 41 KB, fewer
                            // if reads return short; 2,000,000 of 4,000,000 bytes is reported as
                            // 50.
                            if (nextNotifyCnt > 40 && totalLen > 0) { // 每读取41次更新一次进度
                                publishProgress(new Integer[] { (int) ((float) currentTotalLen / totalLen * 100), msgResult[1] });
                                nextNotifyCnt = 0;
                            }
                        }
                        fos.close();
                        is.close();
                        // The first attempt that reads to end of stream returns here; the finally
                        // block still runs and closes both streams again.
                        return msgResult;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    retryCount++;
                    msgResult[0] = -1;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // Icon 0 and empty text give a placeholder notification, which onPostExecute cancels.
            showNotification(0, "", msgResult[1]);
        }
        return msgResult;
    }

    /**
     * Tapping the notification sends a REDOWNLOAD broadcast carrying the package, ad id, URL and
     * app name; using notifyId as request code with FLAG_UPDATE_CURRENT gives each offer its own
     * PendingIntent with fresh extras. The notification and pendingIntent stay in fields so
     * onProgressUpdate can reuse them.
     */
    private void showNotification(int id, String text, int notifyId) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification(id, text, System.currentTimeMillis());
        Intent intent = new Intent();
        Bundle bun = new Bundle();
        String pkName = context.getPackageName();
        bun.putString("pkName", pkName);
        bun.putString("Ad_id", adId);
        bun.putString("url", url);
        bun.putString("appName", appName);
        intent.putExtras(bun);
        intent.setAction("android.intent.action.offers.REDOWNLOAD");
        pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, appName, text, pendingIntent);

        notificationManager.notify(notifyId, notification);

    }

    /**
     * True from construction of a task for this offer until its onPostExecute runs.
     */
    public static boolean isRunning(String adId) {
        return runningTasks.containsKey(adId);
    }

    public final void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground(Object... urls) {
        // download reads urls[0] as the address to fetch.
        return download((String[]) urls);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Only an Activity context can take a title; any other context makes the cast throw, and
        // that exception is ignored.
        try {
            ((Activity) this.context).setTitle("");
        } catch (Exception e) {
        }

        int[] msgResult = (int[]) result;
        // Success is judged by validating the file, not by the status in msgResult, so a reused
        // earlier download also reaches the installer.
        if (AdUtils.isValidApk(this.context, apkFile.getAbsolutePath())) {
            if (this.listener != null) {
                PackageInfo packageInfo = this.context.getPackageManager().getPackageArchiveInfo(this.apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                // An archive that PackageManager cannot parse yields an empty package name.
                String pkgName = packageInfo != null ? packageInfo.applicationInfo.packageName : "";
                this.listener.downLoadCompleted(pkgName, this.adInfo);
            }
            // 打开安装界面
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + this.apkFile.getAbsolutePath()),
                    "application/vnd.android.package-archive");
            this.context.startActivity(intent);
        } else {
            if (this.listener != null) {
                this.listener.downLoadFalse();
            }
            // Removing the failed file keeps the next task from treating it as already downloaded.
            if ((this.apkFile != null) && (this.apkFile.exists())) {
                this.apkFile.delete();
            }
            // 显示结果
            Toast.makeText(this.context, "[" + this.appName + "]下载失败", Toast.LENGTH_LONG).show();
        }

        // Both branches end here, so isRunning turns false and the notification is cleared on
        // success and failure alike.
        notificationManager.cancel(msgResult[1]);
        runningTasks.remove(adId);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        // The values are the Integer pair built in download: percent done, then notification id.
        Integer[] msgResult = (Integer[]) values;
        notification.setLatestEventInfo(context, appName, "已经下载  " + msgResult[0] + "%", pendingIntent);
        notificationManager.notify(msgResult[1].intValue(), notification);
    }
}
