package com.dc.wall;

/**
 * 替身：点彩积分墙 SDK（com.dc.wall）的扣分回调，code 为 0 表示成功。
 */
public interface IReduceMoneyNotifier {

    void reduceFailed(int code);

    void reduceSuccess(int code);
}
