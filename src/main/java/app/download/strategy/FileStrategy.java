package app.download.strategy;

import android.content.Context;

import app.download.config.DownloadCallback;
import app.download.info.DownloadInfo;
import app.download.task.DownloadTask;

//文件策略：下载完成的文件交给回调
public class FileStrategy implements DownloadStrategy {

    @Override
    public void execute(Context context, DownloadTask task, DownloadInfo info, DownloadCallback callback) {
        if (task.getJob().isSucceeded()) {
            callback.onDownloaded(task);
        }
    }
}
