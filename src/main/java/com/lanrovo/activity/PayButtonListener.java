package com.lanrovo.activity;

import android.util.DisplayMetrics;
import android.view.View;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.dialog.ExchangeDialog;
import com.quametec.activity.dialog.TaskCenterDialog;

/**
 * 申请兑换：所选金额（元）按 1元=100金币 折成积分，积分足够时填写账号兑换，不足时前往任务中心
 */
final class PayButtonListener implements View.OnClickListener {
    final ExchangeActivityNew activity;

    PayButtonListener(ExchangeActivityNew activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        int points = (int) (activity.amountValue * 100);
        float userPoints = Float.parseFloat(((ZlqApplication) activity.getApplication()).getLoginBean().getEmail());
        DisplayMetrics dMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        if (points <= userPoints) {
            new ExchangeDialog(activity, activity.payType, points, dMetrics, activity).show();
        } else {
            new TaskCenterDialog(activity, dMetrics).show();
        }
    }
}
