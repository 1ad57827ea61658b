package com.lanrovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quametec.activity.adapter.BannerAdapter;
import com.quametec.activity.adapter.InformAdpt;
import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.util2.ApkFileUtil;
import com.quametec.activity.util2.BitmapCache;
import com.quametec.activity.view.DialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
public class MainActivity extends Activity {
    public static final String TAG = MainActivity.class.getSimpleName();

    LoginBean userData;

    int screenWidth;
    int screenHeight;

    /**
     * 活动图片（登录返回的bannerImageUrls）、已加载的图片及下载失败的图片数
     */
    JSONArray banners = new JSONArray();
    List<View> items = new ArrayList<View>();
    int failedBanners;

    ViewPager viewPager;
    ImageView[] dots;
    AtomicInteger pageCounter = new AtomicInteger();

    /**
     * 自动轮播，清除后轮播线程结束
     */
    volatile boolean autoScroll;
    Handler handler = new PageSwitchHandler(this);

    /**
     * 为true时按返回键只提示，两秒内再按一次退出
     */
    volatile boolean exitArmed = true;

// -------------------------------               View Start               -----------------------------------

    public void go_Update(View view) {
        new UpdateCheckTask(this).execute();
    }

    public void go_Invite(View view) {
        startActivity(new Intent(this, InviteActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        userData = ((ZlqApplication) getApplication()).getLoginBean();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        viewPager = (ViewPager) findViewById(R.id.main_banner);
        viewPager.getLayoutParams().height = screenHeight * 31625 / 100000;
        try {
            banners = new JSONArray(((ZlqApplication) getApplication()).getBannerImageUrls());
            for (int i = 0; i < banners.length(); i++) {
                loadBanner(banners.getJSONObject(i));
            }
            ((ListView) findViewById(R.id.main_inform_list))
                    .setAdapter(new InformAdpt(this, new JSONArray(userData.getAppVersion())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 活动图片：内存缓存、本地文件，都没有则下载（IconLoadTask）
     */
    private void loadBanner(JSONObject json) {
        String path = ApkFileUtil.getImagePath(json.optString("icon"));
        Bitmap bitmap = BitmapCache.getBitmap(path);
        if (bitmap != null) {
            addBanner(bitmap, new ActivityEntryClickListener(this, json));
        } else if (new File(path).exists() && (bitmap = BitmapFactory.decodeFile(path)) != null) {
            BitmapCache.putBitmap(path, bitmap);
            addBanner(bitmap, new ActivityEntryClickListener(this, json));
        } else {
            new IconLoadTask(this, json, this).execute();
        }
    }

    private void addBanner(Bitmap bitmap, View.OnClickListener listener) {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight * 31625 / 100000));
        imageView.setOnClickListener(listener);
        items.add(imageView);
        if (banners.length() == items.size()) {
            setupBanner();
        }
    }

    /**
     * 图片全部加载后显示轮播图和圆点，开始自动轮播
     */
    void setupBanner() {
        viewPager.setAdapter(new BannerAdapter(items));
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
        LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.main_dots);
        dots = new ImageView[items.size()];
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            dots[i].setBackgroundResource(i == 0 ? R.drawable.check_press : R.drawable.check_normal);
            dotsLayout.addView(dots[i]);
        }
        autoScroll = true;
        new Thread(new PollingRunnable(this)).start();
    }

    /**
     * 轮播间隔：停3秒后翻到下一页（轮播线程调用）
     */
    static void nextPageAfterPause(MainActivity activity) {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            activity.autoScroll = false;
        }
        activity.pageCounter.set((activity.pageCounter.get() + 1) % activity.items.size());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (exitArmed) {
            exitArmed = false;
            DialogUtil.showToast(this, "再按一次退出程序");
            Timer timer = new Timer();
            timer.schedule(new ExpireTimerTask(this, timer), 2000);
        } else {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        autoScroll = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userData = ((ZlqApplication) getApplication()).getLoginBean();
        ((TextView) findViewById(R.id.main_balance)).setText(userData.getEmail() + AppConfig.currencyName);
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

    public void go_Begin(View v) {
        startActivity(new Intent(this, BeginActivity.class));
    }
}
