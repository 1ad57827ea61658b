package com.zy.phone;

import android.content.Context;
import android.content.Intent;

import com.zy.phone.net.Integral;

/**
 * 替身：中亿积分墙 SDK 的入口。本墙余额保存在这里，从 0 开始；只有加分（墙的服务器为完成的任务加分）会增加它，
 * 扣分真正减少它。回调在调用者的线程上返回。
 */
public final class SDKInit {

    private static int integral;

    /** 打开积分墙 */
    public static void initAdList(Context context) {
        context.startActivity(new Intent(context, AdListActivity.class));
    }

    /** 查询余额 */
    public static synchronized void checkIntegral(Integral listener) {
        listener.retCheckIntegral("0", String.valueOf(integral));
    }

    /** 加分 */
    public static synchronized void addIntegral(Integral listener, String value) {
        integral += Integer.parseInt(value);
        if (listener != null) {
            listener.retAddIntegral("0", String.valueOf(integral));
        }
    }

    /** 扣分：不超过余额的正数才扣，否则失败（"1"）且余额不变 */
    public static synchronized void minusIntegral(Integral listener, String value) {
        int minus = Integer.parseInt(value);
        if (minus <= 0 || minus > integral) {
            listener.retMinusIntegral("1", String.valueOf(integral));
            return;
        }
        integral -= minus;
        listener.retMinusIntegral("0", String.valueOf(integral));
    }
}
