package com.quametec.activity.callback;

/**
 * 任务完成后刷新界面的回调
 */
public interface TaskRefreshCallback {

    void refresh();
}
