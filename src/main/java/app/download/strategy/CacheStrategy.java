package app.download.strategy;

import android.content.Context;

import app.download.config.DownloadCallback;
import app.download.info.DownloadInfo;
import app.download.task.DownloadTask;

//缓存策略：目标文件已下载好就直接交回，否则开始下载
public class CacheStrategy implements DownloadStrategy {

    @Override
    public void execute(Context context, DownloadTask task, DownloadInfo info, DownloadCallback callback) {
        if (task.getTargetFile().exists()) {
            callback.onDownloaded(task);
        } else {
            task.start();
        }
    }
}
