package com.quametec.activity.util2;

/**
 * 积分墙渠道工具类
 */
public final class ChannelUtil {

    /**
     * 积分墙扣下的积分转为上报的金额文本
     */
    public static String formatAmount(int amount) {
        return String.valueOf(amount);
    }

}
