/*
 * First-run guide screen. When the "lunbo_2" flag in the "config_lunbo3" preferences is true (or
 * unset), it shows a full-screen pager of four images and records the first-load date. Otherwise
 * it goes straight to LoginActivity and finishes. Leaving the guide, by the button on the last
 * page or the back key, calls LunboConfig.resetLunbo, opens LoginActivity and finishes this
 * activity.
 */
package com.lanrovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.quametec.activity.adapter.BannerAdapter;
import com.quametec.activity.util.DateUtil;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.util2.LunboConfig;
import com.quametec.activity.util2.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
    public static final String TAG = WelcomeActivity.class.getSimpleName();

    Button experienceButton;
    private ViewPager pager;
    private List pages;
    private BannerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features and flags are set before setContentView, which requires that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SharedPreferences sp=getSharedPreferences("config_lunbo3",MODE_PRIVATE);
        // The default of true means a fresh install, with no stored value, shows the guide.
        if (sp.getBoolean("lunbo_2",true)) {
            setContentView(R.layout.welcome);
            // The current date is stored each time the guide is shown, not only the first time.
            PreferenceUtil.putStringPref(this, AppConfig.firstLoadTimeKey, DateUtil
                    .getCurrentDate());
            ImageView imageview1, imageview2, imageview3, imageview4;
            pages = new ArrayList();
            imageview1 = new ImageView(this);
            imageview1.setBackgroundResource(R.drawable.welcome_img2);

            imageview2 = new ImageView(this);
            imageview2.setBackgroundResource(R.drawable.welcome_img3);

            imageview3 = new ImageView(this);
            imageview3.setBackgroundResource(R.drawable.welcome_img4);

            imageview4 = new ImageView(this);
            imageview4.setBackgroundResource(R.drawable.welcome_img5);

            pages.add(imageview1);
            pages.add(imageview2);
            pages.add(imageview3);
            pages.add(imageview4);
            experienceButton = (Button) findViewById(R.id.lunbo_tiyan);
            experienceButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Calling finish after starting login means back from the login screen does
                    // not return to the guide.
                    LunboConfig.resetLunbo(WelcomeActivity.this);
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            pager = (ViewPager) findViewById(R.id.myViewPager_MAct);
            pagerAdapter = new BannerAdapter(pages);
            pager.setAdapter(pagerAdapter);
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // With four pages, the button is visible only at position 3; its state before
                    // the first page change comes from the layout.
                    if (position == pagerAdapter.getCount() - 1) {
                        experienceButton.setVisibility(View.VISIBLE);
                    } else {
                        experienceButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        } else {
            // When the guide is off, this activity only forwards to login and closes.
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            finish();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on any page like the final button, so it leaves the guide for login
        // rather than just closing the app. Other keys go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        LunboConfig.resetLunbo(WelcomeActivity.this);
        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
        return super.onKeyDown(keyCode, event);
    }

}
