package com.lanrovo.activity;

import android.view.View;

/**
 * 详情页按钮：按任务状态下载、安装或打开
 */
class DownloadButtonListener implements View.OnClickListener {
    final DetailActivity activity;

    DownloadButtonListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleStatus();
    }
}
