package app.download.config;

import app.download.task.DownloadTask;

//下载回调
public interface DownloadCallback {

    //目标文件已下载好
    void onDownloaded(DownloadTask task);

    //hook策略：交给调用方处理下载
    void onHook(DownloadTask task);
}
