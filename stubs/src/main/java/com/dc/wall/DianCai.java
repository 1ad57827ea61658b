package com.dc.wall;

import android.content.Context;
import android.content.Intent;

/**
 * 替身：点彩积分墙 SDK 的入口。本墙积分保存在这里，从 0 开始；只有 awardPoints（墙的服务器为完成的任务加分）会增加它，
 * reduceMoney 真正减少它。回调在调用者的线程上返回。
 */
public final class DianCai {

    private static int points;

    /** 打开积分墙 */
    public static void showOfferWall(Context context) {
        context.startActivity(new Intent(context, DianCaiWallActivity.class));
    }

    /** 本墙积分 */
    public static synchronized int getPoints(Context context) {
        return points;
    }

    /** 加分 */
    public static synchronized void awardPoints(int amount) {
        points += amount;
    }

    /** 扣分：不超过余额的正数才扣，否则失败（code 1）且积分不变 */
    public static synchronized void reduceMoney(Context context, int amount, IReduceMoneyNotifier notifier) {
        if (amount <= 0 || amount > points) {
            notifier.reduceFailed(1);
            return;
        }
        points -= amount;
        notifier.reduceSuccess(0);
    }
}
