package com.lanrovo.activity;

import static com.lanrovo.activity.AppDriver.next;
import static com.lanrovo.activity.AppDriver.texts;
import static com.lanrovo.activity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.util2.PreferenceUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** A8 daily sign-in, A9 lottery wheel. */
@RunWith(RobolectricTestRunner.class)
public class SignInLotteryTest extends AppTestBase {

    /** Taps "签到" and waits for the request to end (the check_in pref is cleared again). */
    private static void checkIn(Sign_InAct screen, String toast) {
        ShadowToast.reset();
        screen.checkButton.performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PreferenceUtil.getBooleanPref(screen, "check_in", true));
    }

    private static void assertDays(Sign_InAct screen, int days) {
        assertTrue(texts(screen.getWindow().getDecorView()).contains("您已连续签到" + days + "天"));
        assertEquals(Sign_InAct.getSignDrawable(String.valueOf(days)),
                shadowOf(screen.signImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void signsInFromTheMainScreenAndTheDaysAndBalanceMove() throws Exception {
        Sign_InAct screen = open(AppDriver.login(), "每日签到");
        assertDays(screen, 0);

        checkIn(screen, "签到成功，获得10钱宝币");
        assertDays(screen, 1);
        assertEquals("今日已签到", screen.checkButton.getText().toString());
        assertTrue(texts(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView())
                .contains("10钱宝币"));

        LoginBean again = ((ZlqApplication) AppDriver.login().getApplication()).getLoginBean();
        assertEquals("1", again.getAccessKey());
        assertEquals("1", again.getSecretKey());
        assertEquals("10", user().getString("totalScore"));
    }

    @Test
    public void signInIsOnceADayAndTheDaysRunOnOnlyFromYesterday() throws Exception {
        AppDriver.login();
        user().put("checkDay", BackendServer.day(-1)).put("checkTimes", "4").put("isCheck", "1");
        Sign_InAct screen = open(AppDriver.login(), "每日签到");
        assertDays(screen, 4);
        checkIn(screen, "签到成功，获得10钱宝币");
        assertDays(screen, 5);

        // 同一天再签：本地状态已签时不请求，过时的状态由服务器拒绝，且可再次请求
        screen.checkButton.performClick();
        assertEquals("今日已经签到过", ShadowToast.getTextOfLatestToast());
        screen.checkState = "0";
        checkIn(screen, "今日已签到");
        checkIn(screen, "今日已签到");
        assertEquals("10", user().getString("totalScore"));
        assertEquals("5", user().getString("checkTimes"));

        user().put("checkDay", BackendServer.day(-2));
        screen = open(AppDriver.login(), "每日签到");
        assertDays(screen, 0);
        checkIn(screen, "签到成功，获得10钱宝币");
        assertDays(screen, 1);
    }

    /** Lets the server draw only the prize with this result. */
    private void onlyPrize(String result) throws Exception {
        JSONArray prizes = backend.data.getJSONArray("lottery");
        for (int i = 0; i < prizes.length(); i++) {
            prizes.getJSONObject(i).put("weight", prizes.getJSONObject(i).getString("result").equals(result) ? 1 : 0);
        }
    }

    private static void draw(CrazyActivity wheel) {
        wheel.crazyImage.performClick();
        waitFor(() -> !wheel.spinning);
    }

    @Test
    public void turnsTheWheelFromTheMainScreenToAPrize() throws Exception {
        onlyPrize("6");
        CrazyActivity wheel = open(AppDriver.login(), "幸运抽奖");
        assertTrue(texts(wheel.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("1次",
                backend.data.getJSONObject("login").getString("lotteryMessage"))));

        draw(wheel);
        assertEquals(View.VISIBLE, wheel.linearLayout.getVisibility());
        assertEquals("恭喜您，抽中1000钱宝币", wheel.titleText.getText().toString());
        assertEquals("0次", wheel.wheelCountText.getText().toString());
        assertTrue(texts(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView())
                .contains("1000钱宝币"));
        assertEquals("0", user().getString("freeLotteryTime"));
        assertEquals("6", ((ZlqApplication) AppDriver.login().getApplication()).getLoginBean().getCreateTime());
    }

    @Test
    public void eachResultStopsOnItsCellAndPaysItsPrizeThenNoFreeTurnIsRefused() throws Exception {
        CrazyActivity wheel = open(AppDriver.login(), "幸运抽奖");
        Bitmap[] cells = {null, wheel.wheelBitmap1, wheel.wheelBitmap2, wheel.wheelBitmap3, wheel.wheelBitmap4,
                wheel.wheelBitmap5, wheel.wheelBitmap6, wheel.wheelBitmap7, wheel.wheelBitmap8};
        int[] cellOfResult = {0, 5, 8, 2, 3, 4, 7, 1, 6};
        for (int result = 1; result <= 8; result++) {
            onlyPrize(String.valueOf(result));
            user().put("freeLotteryTime", "1");
            int before = user().getInt("totalScore");
            draw(wheel);
            int prize = user().getInt("totalScore") - before;
            assertSame("result " + result, cells[cellOfResult[result]],
                    ((BitmapDrawable) wheel.crazyImage.getDrawable()).getBitmap());
            assertEquals(prize > 0 ? "恭喜您，抽中" + prize + "钱宝币" : "  感谢您的参与！  ",
                    wheel.titleText.getText().toString());
        }

        ShadowToast.reset();
        int before = user().getInt("totalScore");
        draw(wheel);
        assertEquals("您的免费抽奖次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(before, user().getInt("totalScore"));
    }
}
