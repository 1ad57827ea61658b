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

    public void go_Begin(View v) {
        startActivity(new Intent(this, BeginActivity.class));
    }
}
