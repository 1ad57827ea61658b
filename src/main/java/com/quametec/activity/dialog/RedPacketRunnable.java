/*
 * Opens the red packet. It stops the dialog's animation, shows an image matching the amount held
 * in the login bean's channel field, and starts RedPacketTask to claim it from the server.
 */
package com.quametec.activity.dialog;

import android.util.Log;

import com.lanrovo.activity.R;

/**
 * 拆红包
 */
final class RedPacketRunnable implements Runnable {

    final RedPacketDialog dialog;

    public RedPacketRunnable(RedPacketDialog mRedPacketDialog) {
        this.dialog = mRedPacketDialog;
    }

    @Override
    public void run() {
        // It touches views, so run must execute on the UI thread.
        dialog.animation.stop();
        // 根据金额设置背景图片
        String money = dialog.application.getLoginBean().getChannel();
        Log.d("money", "" + money);
        // Only "0.05", "0.1", "0.2", "0.5", "1" and "20" have images. Any other value, such as "0"
        // after an earlier claim, keeps the current background.
        if (money.equals("0.05")) {
            dialog.redPacketImage.setBackgroundResource(R.drawable.money_005);
        } else if (money.equals("0.1")) {
            dialog.redPacketImage.setBackgroundResource(R.drawable.money_01);
        } else if (money.equals("0.2")) {
            dialog.redPacketImage.setBackgroundResource(R.drawable.money_02);
        } else if (money.equals("0.5")) {
            dialog.redPacketImage.setBackgroundResource(R.drawable.money_05);
        } else if (money.equals("1")) {
            dialog.redPacketImage.setBackgroundResource(R.drawable.money_1);
        } else if (money.equals("20")) {
            dialog.redPacketImage.setBackgroundResource(R.drawable.money_20);
        }

        // The claim is started after the image is set, so the image shows while the request is in
        // flight.
        new RedPacketTask(dialog).execute();
    }

}
