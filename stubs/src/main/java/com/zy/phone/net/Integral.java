package com.zy.phone.net;

/**
 * 替身：中亿积分墙 SDK（com.zy.phone）的积分回调。status 为 "0" 表示成功，value 为本墙当前余额。
 */
public interface Integral {

    void retAddIntegral(String status, String value);

    void retCheckIntegral(String status, String value);

    void retMinusIntegral(String status, String value);
}
