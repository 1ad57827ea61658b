package com.sydedor.AdPublisher;

import android.content.Context;
import android.content.Intent;

/**
 * 替身：大头鸟积分墙 SDK 的入口。本墙积分保存在这里，从 0 开始；只有 awardPoints（墙的服务器为完成的任务加分）会增加它，
 * spendPoints 真正减少它。回调在调用者的线程上返回。
 */
public final class AppConnect {

    private static float points;
    private final Context context;

    private AppConnect(Context context) {
        this.context = context;
    }

    public static AppConnect getInstance(Context context) {
        return new AppConnect(context);
    }

    /** 打开积分墙 */
    public void ShowAdsOffers() {
        context.startActivity(new Intent(context, AdsOffersActivity.class));
    }

    /** 本墙积分 */
    public float getPoints() {
        synchronized (AppConnect.class) {
            return points;
        }
    }

    /** 加分 */
    public static synchronized void awardPoints(float amount) {
        points += amount;
    }

    /** 花费：不超过余额的正数才花，否则失败且积分不变 */
    public void spendPoints(float amount, SpendNotifier notifier) {
        synchronized (AppConnect.class) {
            if (amount <= 0 || amount > points) {
                notifier.GetSpendResponseFailed("积分不足");
                return;
            }
            points -= amount;
            notifier.GetSpendResponse("积分", points);
        }
    }
}
