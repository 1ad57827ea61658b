package com.lanrovo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bb.dd.BeiduoPlatform;
import com.dc.wall.DianCai;
import com.evrafen.yingao.offers.AdManager;
import com.quametec.activity.application.ZlqApplication;
import com.sydedor.AdPublisher.AppConnect;
import com.zy.phone.SDKInit;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分墙界面：按 type 打开对应的积分墙；每次回到本界面时查询该墙的余额并全部扣除，由 ReportTask 转入本应用的积分
 */
public class InstroActivity extends Activity {

    private String type;
    /** 已记录的本机应用 */
    List appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instro);
        type = getIntent().getStringExtra("type");
        appList = ((ZlqApplication) getApplication()).getPackages();
        if (appList == null) {
            appList = new ArrayList();
        }

        if ("zhongyi".equals(type)) {
            SDKInit.initAdList(this);
        } else if ("beiduo".equals(type)) {
            BeiduoPlatform.showOfferWall(this);
        } else if ("diancai".equals(type)) {
            DianCai.showOfferWall(this);
        } else if ("winads".equals(type)) {
            AdManager.setUserID(this, ((ZlqApplication) getApplication()).getLoginBean().getIdCard());
            AdManager.showAdOffers(this);
        } else if ("sydedor".equals(type)) {
            AppConnect.getInstance(this).ShowAdsOffers();
        }
    }

    /**
     * 查询积分墙余额，有余额则全部扣除并转入
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("zhongyi".equals(type)) {
            SDKInit.checkIntegral(new IntegralCheckListener(this));
        } else if ("beiduo".equals(type)) {
            int money = BeiduoPlatform.getMoney(this);
            if (money > 0) {
                BeiduoPlatform.reduceMoney(this, money, new ReduceListener(this, money));
            }
        } else if ("diancai".equals(type)) {
            int points = DianCai.getPoints(this);
            if (points > 0) {
                DianCai.reduceMoney(this, points, new ReduceMoneyNotifier(this, points));
            }
        } else if ("winads".equals(type)) {
            AdManager.getAsyncAllScore(this, new ScoreRewardListener(this));
        } else if ("sydedor".equals(type)) {
            float points = AppConnect.getInstance(this).getPoints();
            if (points > 0) {
                AppConnect.getInstance(this).spendPoints(points, new SpendResponseListener(this, points));
            }
        }
    }

    /**
     * 返回任务中心
     */
    public void go_Back(View v) {
        finish();
    }
}
