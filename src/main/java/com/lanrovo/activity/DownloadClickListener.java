package com.lanrovo.activity;

/**
 * 详情页下载图标：与下载按钮相同，按任务状态下载、安装或打开
 */
final class DownloadClickListener extends DownloadButtonListener {

    DownloadClickListener(DetailActivity activity) {
        super(activity);
    }
}
