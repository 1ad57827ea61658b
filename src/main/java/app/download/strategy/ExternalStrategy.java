package app.download.strategy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.download.config.DownloadCallback;
import app.download.info.DownloadInfo;
import app.download.task.DownloadTask;

//外部策略：交给外部应用（浏览器）下载
public class ExternalStrategy implements DownloadStrategy {

    @Override
    public void execute(Context context, DownloadTask task, DownloadInfo info, DownloadCallback callback) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
