package app.download.strategy;

import android.content.Context;

import app.download.config.DownloadCallback;
import app.download.info.DownloadInfo;
import app.download.task.DownloadTask;

//直连策略：在当前线程直接下载，完成后交给回调
public class DirectStrategy implements DownloadStrategy {

    @Override
    public void execute(Context context, DownloadTask task, DownloadInfo info, DownloadCallback callback) {
        task.getJob().run();
        if (task.getJob().isSucceeded()) {
            callback.onDownloaded(task);
        }
    }
}
