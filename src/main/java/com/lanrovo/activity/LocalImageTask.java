package com.lanrovo.activity;

import android.widget.ImageView;

/**
 * 下载积分墙任务的截图到指定的本地缓存文件并显示
 */
final class LocalImageTask extends ImageDownloadTask {

    LocalImageTask(DetailActivity activity, ImageView imageView, String localPath, String url) {
        super(activity, imageView, localPath, url);
    }
}
