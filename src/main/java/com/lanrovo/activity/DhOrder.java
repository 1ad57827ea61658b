package com.lanrovo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.callback.Refreshable;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.dialog.ExchangeDialog;
import com.quametec.activity.dialog.TaskCenterDialog;

/**
 * 兑换订单：确认所选的兑换（types 兑换类型，amount 所需积分），经兑换对话框填写账号并提交兑换申请
 */
public class DhOrder extends Activity implements Refreshable {
    private ZlqApplication app;
    private TextView moneyText;
    private String types;
    private float amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        app = (ZlqApplication) getApplication();
        setContentView(R.layout.activity_dh_order);
        types = getIntent().getStringExtra("types");
        amount = getIntent().getFloatExtra("amount", 0);
        ((TextView) findViewById(R.id.activity_dh_order_amount)).setText("所需" + (int) amount + AppConfig.currencyName);
        moneyText = (TextView) findViewById(R.id.activity_dh_order_money);
        refresh();
    }

    @Override
    public final void refresh() {
        moneyText.setText("余额" + app.getLoginBean().getEmail() + AppConfig.currencyName);
    }

    /**
     * 提交订单：积分足够时填写账号兑换，不足时前往任务中心
     */
    public void go_Submit(View view) {
        submit(this, types, (int) amount, this);
    }

    /**
     * 积分足够时打开兑换对话框填写账号，不足时前往任务中心（单页兑换也用它）
     */
    static void submit(Activity activity, String type, int points, Refreshable callback) {
        DisplayMetrics dMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        if (points <= Float.parseFloat(((ZlqApplication) activity.getApplication()).getLoginBean().getEmail())) {
            new ExchangeDialog(activity, type, points, dMetrics, callback).show();
        } else {
            new TaskCenterDialog(activity, dMetrics).show();
        }
    }

    public void go_Back(View view) {
        finish();
    }
}
