/*
 * Downloads one app's APK on a background thread and reports the outcome to the adapter's handler.
 * run creates the target file and its parent directory if they are missing. It resolves the file
 * URL against adapter.baseUrl when it is not an HTTP URL, then calls adapter.downloadFile. It
 * sends 10020 for a positive size and 10030 otherwise.
 */
package com.quametec.activity.adapter;

import android.os.Message;

import com.quametec.activity.model.AppInfo;
import com.quametec.activity.util.PathUtil;
import com.quametec.activity.util.UrlUtil;
import com.quametec.activity.util2.DirectoryUtil;
import com.quametec.activity.util2.PreferenceUtil;

import java.io.File;

final class DownloadTask implements Runnable {

    final CheckAdapter adapter;
    private AppInfo app;
    private File file;
    private int position;
    Message message;

    public DownloadTask(CheckAdapter adapter, int position, AppInfo app, File file) {
        this.adapter = adapter;
        // Obtained once at construction and sent once at the end of run, with the row position in
        // arg2 so the handler can find the app.
        this.message = adapter.handler.obtainMessage();
        this.position = position;
        this.app = app;
        this.file = file;
    }

    @Override
    public final void run() {
        try {
            if (!file.exists()) {
                DirectoryUtil.createDirectory(file.getParentFile().getAbsolutePath());
                file.createNewFile();
            }
            long downloadSize;

            if (!UrlUtil.isHttpUrl(app.getFileUrl())) {
                downloadSize = adapter.downloadFile(position,
                        PathUtil.resolvePath(adapter.baseUrl, app.getFileUrl()), file);
            } else {
                downloadSize = adapter.downloadFile(position, app.getFileUrl(), file);
            }
            // A size of zero counts as failure, same as a negative one.
            if (downloadSize > 0) {
                message.what = 10020;
                message.arg2 = position;
                adapter.handler.sendMessage(message);
            } else {
                message.what = 10030;
                message.arg2 = position;
                adapter.handler.sendMessage(message);
            }

        } catch (Exception e) {
            // Any exception, including one from creating the file, reports failure and also writes
            // status "0" for the app at this position directly.
            e.printStackTrace();
            message.what = 10030;
            message.arg2 = position;
            adapter.handler.sendMessage(message);
            PreferenceUtil.putStringPref(CheckAdapter.context, ((AppInfo) CheckAdapter.appVos.get(position)).getApkAdId() + "status", "0");
        }
    }
}
