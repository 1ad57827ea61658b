package com.lanrovo.activity;

import static com.lanrovo.activity.AppDriver.texts;
import static com.lanrovo.activity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bb.dd.BeiduoPlatform;
import com.dc.wall.DianCai;
import com.evrafen.yingao.offers.ApiUrlConfig;
import com.quametec.activity.application.ZlqApplication;
import com.sydedor.AdPublisher.AppConnect;
import com.zy.phone.AdListActivity;
import com.zy.phone.SDKInit;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AdServer;

/** A14 task centre and offer walls: a wall's points become the app's points. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest extends AppTestBase {

    @Test
    public void taskCentreListsTheWallsAndAWallsBalanceBecomesTheAppsBalance() throws Exception {
        MainActivity main = AppDriver.login();
        tap(main, "任务中心");
        ActivityCenterTaskAct centre = AppDriver.next(main);
        List<String> rows = texts(centre.getWindow().getDecorView());
        assertEquals(Arrays.asList("返回", "点彩积分墙", "贝多积分墙", "赢告积分墙", "大头鸟积分墙", "中亿积分墙"), rows);

        tap(centre, "中亿积分墙");
        ActivityController<InstroActivity> wall = open(shadowOf(centre).getNextStartedActivity());
        assertEquals(AdListActivity.class.getName(),
                shadowOf(wall.get()).getNextStartedActivity().getComponent().getClassName());

        SDKInit.addIntegral(null, "30");
        wall.pause().resume();
        waitFor(() -> "30".equals(app().getLoginBean().getEmail()));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("30钱宝币", texts(main.getWindow().getDecorView()).get(0));
        assertEquals("30", user().getString("totalScore"));
        assertEquals("中亿积分转入30", user().getJSONArray("details").getJSONObject(0).getString("content"));
    }

    @Test
    public void eachWallSpendsItsWholeBalanceOnceAndNothingAtZero() throws Exception {
        AppDriver.login();
        AdServer ads = new AdServer();
        ApiUrlConfig.apiUrl = ads.url();
        String[] types = {"zhongyi", "beiduo", "diancai", "sydedor", "winads"};
        String[] names = {"中亿", "贝多", "点彩", "大头鸟", "赢告"};
        Runnable[] raises = {() -> SDKInit.addIntegral(null, "12"), () -> BeiduoPlatform.addMoney(12),
                () -> DianCai.awardPoints(12), () -> AppConnect.awardPoints(12),
                () -> ads.scores.put("/" + app().getLoginBean().getIdCard(), 12)};
        for (int i = 0; i < types.length; i++) {
            ActivityController<InstroActivity> wall = open(new Intent(app(), InstroActivity.class).putExtra("type", types[i]));
            assertEquals(i, details().length());

            raises[i].run();
            wall.pause().resume();
            String expected = String.valueOf(12 * (i + 1));
            waitFor(() -> expected.equals(app().getLoginBean().getEmail()));
            assertEquals(names[i] + "积分转入12", details().getJSONObject(i).getString("content"));
            wall.pause().resume();
        }
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(5, details().length());
        assertEquals("60", user().getString("totalScore"));
        assertEquals(0, (int) ads.scores.get("/" + app().getLoginBean().getIdCard()));
        ads.stop();
    }

    @Test
    public void rowsFollowTheServersNamesIncludingTheShareRow() throws Exception {
        backend.data.getJSONObject("login").put("openScoreAds", "dianle,guomob,waps_share");
        AppDriver.login();
        ActivityCenterTaskAct centre = Robolectric.buildActivity(ActivityCenterTaskAct.class).setup().get();
        assertEquals(Arrays.asList("返回", "点乐积分墙", "果盟积分墙", "分享赚钱"), texts(centre.getWindow().getDecorView()));
        tap(centre, "点乐积分墙");
        assertEquals("dile", shadowOf(centre).getNextStartedActivity().getStringExtra("type"));
    }

    private static ActivityController<InstroActivity> open(Intent intent) {
        return Robolectric.buildActivity(InstroActivity.class, intent).setup();
    }

    private static ZlqApplication app() {
        return (ZlqApplication) RuntimeEnvironment.getApplication();
    }

    private JSONArray details() {
        return user().optJSONArray("details") == null ? new JSONArray() : user().optJSONArray("details");
    }
}
