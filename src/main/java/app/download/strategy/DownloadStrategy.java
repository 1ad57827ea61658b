package app.download.strategy;

import android.content.Context;

import app.download.config.DownloadCallback;
import app.download.info.DownloadInfo;
import app.download.task.DownloadTask;

//下载策略
public interface DownloadStrategy {

    void execute(Context context, DownloadTask task, DownloadInfo info, DownloadCallback callback);
}
