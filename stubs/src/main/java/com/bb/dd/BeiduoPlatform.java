package com.bb.dd;

import android.content.Context;
import android.content.Intent;

import com.bb.dd.listener.IReduceListener;

/**
 * 替身：贝多积分墙 SDK 的入口。本墙余额保存在这里，从 0 开始；只有 addMoney（墙的服务器为完成的任务加钱）会增加它，
 * reduceMoney 真正减少它。回调在调用者的线程上返回。
 */
public final class BeiduoPlatform {

    private static int money;

    /** 打开积分墙 */
    public static void showOfferWall(Context context) {
        context.startActivity(new Intent(context, OfferWallActivity.class));
    }

    /** 本墙余额 */
    public static synchronized int getMoney(Context context) {
        return money;
    }

    /** 加钱 */
    public static synchronized void addMoney(int amount) {
        money += amount;
    }

    /** 扣钱：不超过余额的正数才扣，否则失败（code 1）且余额不变 */
    public static synchronized void reduceMoney(Context context, int amount, IReduceListener listener) {
        if (amount <= 0 || amount > money) {
            listener.reduceFailed(1);
            return;
        }
        money -= amount;
        listener.reduceSuccess(0);
    }
}
