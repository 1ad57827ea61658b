package com.lanrovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.config.AppConfig2;

/**
 * 主界面
 */
public class MainActivity extends Activity {
    public static final String TAG = MainActivity.class.getSimpleName();

    LoginBean userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userData = ((ZlqApplication) getApplication()).getLoginBean();
        ((TextView) findViewById(R.id.main_balance)).setText(userData.getEmail() + AppConfig2.currencyName);
    }

    public void go_SignIn(View v) {
        startActivity(new Intent(this, Sign_InAct.class));
    }

    public void go_Crazy(View v) {
        startActivity(new Intent(this, CrazyActivity.class));
    }

    public void go_AccountDetails(View v) {
        startActivity(new Intent(this, Account_DetailsAct.class));
    }

    public void go_Personal(View v) {
        startActivity(new Intent(this, PersonalActivity.class));
    }

    /**
     * 任务中心（积分墙）
     */
    public void go_TaskCenter(View v) {
        startActivity(new Intent(this, ActivityCenterTaskAct.class));
    }

    /**
     * 兑换（话费、支付宝、Q币）
     */
    public void go_Exchange(View v) {
        startActivity(new Intent(this, ExchangeActivity.class));
    }

    /**
     * 快速兑换（单页选择话费或支付宝）
     */
    public void go_ExchangeNew(View v) {
        startActivity(new Intent(this, ExchangeActivityNew.class));
    }
}
