package com.lanrovo.activity;

import static com.lanrovo.activity.AppDriver.texts;
import static com.lanrovo.activity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AdServer;
import standin.BackendServer;

/** A14 task centre and offer walls: a wall's points become the app's points. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

    private static final String IMEI = "860000000000008";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.startBackend();
        AppDriver.setDevice(IMEI);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void taskCentreListsTheWallsAndAWallsBalanceBecomesTheAppsBalance() throws Exception {
        MainActivity main = AppDriver.login();
        clickText(main, "任务中心");
        ActivityCenterTaskAct centre = AppDriver.next(main);
        List<String> rows = texts(centre.getWindow().getDecorView());
        assertEquals(Arrays.asList("返回", "点彩积分墙", "贝多积分墙", "赢告积分墙", "大头鸟积分墙", "中亿积分墙"), rows);

        clickText(centre, "中亿积分墙");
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
        clickText(centre, "点乐积分墙");
        assertEquals("dile", shadowOf(centre).getNextStartedActivity().getStringExtra("type"));
    }

    private static ActivityController<InstroActivity> open(Intent intent) {
        return Robolectric.buildActivity(InstroActivity.class, intent).setup();
    }

    /** Taps the visible view showing the text, as a user would (a row's click goes to its parent row). */
    private static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ZlqApplication app() {
        return (ZlqApplication) RuntimeEnvironment.getApplication();
    }

    private JSONObject user() {
        return backend.users.get(IMEI);
    }

    private JSONArray details() {
        return user().optJSONArray("details") == null ? new JSONArray() : user().optJSONArray("details");
    }
}
