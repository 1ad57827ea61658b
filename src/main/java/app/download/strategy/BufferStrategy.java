package app.download.strategy;

import android.content.Context;

import app.download.config.DownloadCallback;
import app.download.info.DownloadInfo;
import app.download.task.DownloadTask;

//缓冲策略：临时文件仍在写入（16秒内有更新）时不重复下载，否则开始下载
public class BufferStrategy implements DownloadStrategy {

    @Override
    public void execute(Context context, DownloadTask task, DownloadInfo info, DownloadCallback callback) {
        if (!task.isRecentlyUpdated()) {
            task.start();
        }
    }
}
