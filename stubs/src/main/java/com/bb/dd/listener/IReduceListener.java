package com.bb.dd.listener;

/**
 * 替身：贝多积分墙 SDK（com.bb.dd）的扣分回调，code 为 0 表示成功。
 */
public interface IReduceListener {

    void reduceFailed(int code);

    void reduceSuccess(int code);
}
