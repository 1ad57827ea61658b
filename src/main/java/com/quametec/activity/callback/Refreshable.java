package com.quametec.activity.callback;

/**
 * 刷新回调：兑换成功后刷新界面上的余额和兑换记录
 */
public interface Refreshable {

    void refresh();
}
