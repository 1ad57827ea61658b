package com.lanrovo.activity;

import android.os.Bundle;
import android.os.Message;

/**
 * 转盘转动：先快转整圈，再逐格减速停在目标格，最后通知抽奖结果
 */
final class WheelRotateRunnable implements Runnable {

    /**
     * 快转的圈数
     */
    private static final int ROUNDS = 2;

    final CrazyActivity activity;

    /**
     * 停止的格子 1-8
     */
    private final int target;

    WheelRotateRunnable(CrazyActivity crazyActivity, int target) {
        activity = crazyActivity;
        this.target = target;
    }

    @Override
    public void run() {
        long delay = 40;
        for (int step = 1; step <= ROUNDS * 8 + target; step++) {
            activity.handler.sendEmptyMessage((step - 1) % 8 + 1);
            if (step > ROUNDS * 8) {
                delay += 30;
            }
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Message message = activity.handler.obtainMessage(10);
        Bundle bundle = new Bundle();
        bundle.putInt("msg", target);
        message.setData(bundle);
        activity.handler.sendMessage(message);
    }

}
