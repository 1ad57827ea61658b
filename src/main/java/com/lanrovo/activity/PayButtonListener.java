package com.lanrovo.activity;

import android.view.View;

/**
 * 申请兑换：所选金额（元）按 1元=100金币 折成积分，积分足够时填写账号兑换，不足时前往任务中心
 */
final class PayButtonListener implements View.OnClickListener {
    final ExchangeActivityNew activity;

    PayButtonListener(ExchangeActivityNew activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        DhOrder.submit(activity, activity.payType, (int) (activity.amountValue * 100), activity);
    }
}
