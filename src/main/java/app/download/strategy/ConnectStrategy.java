package app.download.strategy;

import android.content.Context;

import app.download.config.DownloadCallback;
import app.download.info.DownloadInfo;
import app.download.task.DownloadTask;

//连接策略：连接服务器，在线程池中下载（断点续传），完成后改名为目标文件
public class ConnectStrategy implements DownloadStrategy {

    @Override
    public void execute(Context context, DownloadTask task, DownloadInfo info, DownloadCallback callback) {
        task.start();
    }
}
