package com.lanrovo.activity;

import android.view.View;

/**
 * 兑换金额选择（单位：元）
 */
final class PriceClickListener implements View.OnClickListener {
    final ExchangeActivityNew activity;

    PriceClickListener(ExchangeActivityNew activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.activity_dh_main_10:
            activity.selectAmount(10);
            break;
        case R.id.activity_dh_main_20:
            activity.selectAmount(20);
            break;
        case R.id.activity_dh_main_30:
            activity.selectAmount(30);
            break;
        case R.id.activity_dh_main_50:
            activity.selectAmount(50);
            break;
        case R.id.activity_dh_main_100:
            activity.selectAmount(100);
            break;
        case R.id.activity_dh_main_500:
            activity.selectAmount(500);
            break;
        default:
            break;
        }
    }
}
