package com.quametec.activity.callback;

/**
 * 版本检查完成回调
 */
public interface LoginCallback {

    void onVersionChecked();
}
