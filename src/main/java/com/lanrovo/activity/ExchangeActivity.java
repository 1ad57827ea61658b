/*
 * Shows the user's balance and two exchange targets, phone credit and Alipay, as pages of a
 * ViewPager, plus a separate screen for QB. Balance and notice text come from the application's
 * LoginBean and are read again in onResume and refresh(), so they follow changes made elsewhere.
 * The go_ methods are view click handlers that switch pages, or open the child screen, and keep
 * the two check-mark images in step with the selected page.
 */
package com.lanrovo.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quametec.activity.adapter.FragmentPageAdapter;
import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.callback.Refreshable;
import com.quametec.activity.fragments.ExchangeFragment;
import com.quametec.activity.util2.PreferenceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ExchangeActivity extends FragmentActivity implements Refreshable {
    private ImageView logoView;
    private AnimationDrawable logoAnimation;

    private TextView golightView;
    private TextView moneyView;
    private TextView pleaseView;
    private LoginBean userData;
    private ZlqApplication app;
    private String moneyText;
    private ArrayList fragments;
    private ViewPager pager;
    ImageView huafeiCheck;
    ImageView zhifubaoCheck;

    /**
     * Re-reads the login bean and shows the balance as stored, without the two-decimal formatting
     * used by onCreate and onResume.
     */
    @Override
    public final void refresh() {
        userData = app.getLoginBean();
        pleaseView.setText(userData.getExpireTime());
        moneyView.setText(userData.getEmail() + AppConfig.currencyName);
    }

  

    public void go_Back(View mView) {
        finish();
    }

    /**
     * Page 0 is the "call" fragment, so this shows the phone-credit check mark and hides the
     * Alipay one.
     */
    public void go_Call(View view){
        pager.setCurrentItem(0);
        huafeiCheck.setVisibility(View.VISIBLE);
        zhifubaoCheck.setVisibility(View.INVISIBLE);
    }

    public void go_Qb(View view){
        // QB is not a pager page; it opens ExchangeActivityChild with type "qb".
        Intent intent = new Intent(this, ExchangeActivityChild.class);
        intent.putExtra("type","qb");
        startActivity(intent);
    }

    public void go_Zfb(View view){
        // Page 1 is the "zfb" fragment, the mirror of go_Call.
        pager.setCurrentItem(1);
        huafeiCheck.setVisibility(View.INVISIBLE);
        zhifubaoCheck.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Called before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        app = (ZlqApplication) getApplication();
        userData = app.getLoginBean();
        setContentView(R.layout.activity_exchange);
        golightView = (TextView) findViewById(R.id.exchange_golight);
        golightView.setText(userData.getAvatarUrl());
        // Begin logo animation
        logoView = (ImageView) findViewById(R.id.main_say_logo);
        // The logo view's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        logoAnimation = (AnimationDrawable) logoView.getBackground();
        logoAnimation.start();
        float money = Float.parseFloat(userData.getEmail());
        // "##0.00" always prints two decimals with default half-even rounding: a balance of 3.5
        // shows "3.50" and 0.125 shows "0.12".
        DecimalFormat df = new DecimalFormat("##0.00");
        moneyText = df.format(money);
        moneyView = (TextView) findViewById(R.id.activity_dh_main_money);
        moneyView.setText(moneyText+ AppConfig.currencyName);
        pleaseView = (TextView) findViewById(R.id.activity_dh_main_please);
        pleaseView.setText(userData.getExpireTime());
        huafeiCheck = (ImageView)findViewById(R.id.iv_duihuan_duigou_huafei);
        zhifubaoCheck = (ImageView)findViewById(R.id.iv_duihuan_duigou_zhifubao);

        pager = (ViewPager)findViewById(R.id.Pager_exchange);
        fragments = new ArrayList();
        ExchangeFragment call = new ExchangeFragment("call");
        ExchangeFragment zfb = new ExchangeFragment("zfb");
        System.out.println("*****************************************");

        // Insertion order fixes the page indexes that go_Call (0) and go_Zfb (1) rely on.
        fragments.add(call);
        fragments.add(zfb);
        pager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(),fragments));
        pager.setCurrentItem(0);
        // The listener gets this activity, so swipes can keep the check marks in sync just like
        // the click handlers.
        pager.setOnPageChangeListener(new PageChangeListener(this));
        app.getLoginBean().getAddress();
        PreferenceUtil.getBooleanPref(this,"noFirstTask",false);
    }

    @Override
    protected void onResume(){
        super.onResume();
        userData = app.getLoginBean();
        pleaseView.setText(userData.getExpireTime());
        // Reformats the balance on every resume so a value changed on another screen appears with
        // two decimals.
        moneyView.setText(new DecimalFormat("##0.00").format(Float.parseFloat(userData.getEmail())) + AppConfig.currencyName);
    }

}
