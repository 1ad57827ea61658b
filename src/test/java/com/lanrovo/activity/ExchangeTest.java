package com.lanrovo.activity;

import static com.lanrovo.activity.AppDriver.next;
import static com.lanrovo.activity.AppDriver.texts;
import static com.lanrovo.activity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.fragments.ExchangeFragment;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** A10 exchange tabs, A11 Q coins through the order, A17 single-page exchange; userEdit.do type 2. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest extends AppTestBase {

    /** Logs in a user who has the points on the server. */
    private MainActivity login(int points) throws Exception {
        backend.users.put(IMEI, new JSONObject().put("uid", "20009").put("totalScore", String.valueOf(points)));
        return AppDriver.login();
    }

    /** The view of the exchange tab at the position, as the pager shows it. */
    private static View tab(FragmentActivity exchange, int position) {
        waitFor(() -> true);
        return exchange.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.Pager_exchange + ":" + position).getView();
    }

    /** Enters the account in the open exchange dialog and applies; returns the dialog's title. */
    private static String apply(String account) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.activity_dh_main_dalog_ZH_text)).setText(account);
        dialog.findViewById(R.id.activity_dh_main_dialog_button).performClick();
        return ((TextView) dialog.findViewById(R.id.activity_dh_main_dalog_money_text)).getText().toString();
    }

    private static String balance() {
        return ((ZlqApplication) RuntimeEnvironment.getApplication()).getLoginBean().getEmail();
    }

    /** Waits for the exchange to land: the balance in the app and on the server, and the server's latest record. */
    private void landed(String points, String record) throws Exception {
        waitFor(() -> points.equals(balance()));
        assertEquals(points, user().getString("totalScore"));
        JSONArray details = user().getJSONArray("details");
        assertEquals(record, details.getJSONObject(details.length() - 1).getString("content"));
    }

    @Test
    public void tabsExchangePhoneCreditAndAlipayWithItsFeeAndTheBalanceDrops() throws Exception {
        MainActivity main = login(5000);
        tap(main, "兑换");
        // the system recreates the screen: the tabs come back with their types
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().recreate().get();
        assertEquals("兑换支付宝", ((TextView) tab(exchange, 1).findViewById(R.id.activity_dh_main_textView1)).getText());

        View call = tab(exchange, 0);
        call.findViewById(R.id.activity_dh_main_20).performClick();
        assertEquals("兑换20元话费", apply("13812345678"));
        landed("3000", "兑换话费20元（13812345678）");
        assertTrue(texts(call).contains("3000钱宝币"));

        ((android.support.v4.view.ViewPager) exchange.findViewById(R.id.Pager_exchange)).setCurrentItem(1);
        assertEquals(View.VISIBLE, exchange.findViewById(R.id.iv_duihuan_duigou_zhifubao).getVisibility());
        assertEquals(View.INVISIBLE, exchange.findViewById(R.id.iv_duihuan_duigou_huafei).getVisibility());
        tab(exchange, 1).findViewById(R.id.activity_dh_main_10).performClick();
        assertEquals("兑换支付宝10元", apply("pay@example.com"));
        landed("1950", "兑换支付宝10元（pay@example.com）");
    }

    @Test
    public void qCoinsAreOrderedFromTheExchangeScreen() throws Exception {
        MainActivity main = login(5000);
        tap(main, "兑换");
        ExchangeActivity exchange = next(main);
        ExchangeFragment qb = new ExchangeFragment("qb");
        exchange.getSupportFragmentManager().beginTransaction().add(qb, "qb").commit();
        exchange.getSupportFragmentManager().executePendingTransactions();
        assertEquals("兑换Q币", ((TextView) qb.getView().findViewById(R.id.activity_dh_main_textView1)).getText());
        tap(exchange, "Q币");
        ExchangeActivityChild child = next(exchange);
        child.findViewById(R.id.activity_dh_main_30).performClick();
        assertEquals("15个", ((TextView) child.findViewById(R.id.activity_dh_main_je_right)).getText());
        child.findViewById(R.id.activity_dh_main_btn).performClick();
        DhOrder order = next(child);
        assertTrue(texts(order.getWindow().getDecorView()).contains("所需1500钱宝币"));

        tap(order, "确认兑换");
        assertEquals("“Q币-15个”", apply("123456789"));
        landed("3500", "兑换Q币15个（123456789）");
        assertTrue(texts(order.getWindow().getDecorView()).contains("余额3500钱宝币"));
    }

    @Test
    public void singlePageExchangeTurnsYuanIntoPoints() throws Exception {
        MainActivity main = login(5000);
        tap(main, "快速兑换");
        ExchangeActivityNew page = next(main);
        page.findViewById(R.id.activity_dh_main_30).performClick();
        page.findViewById(R.id.activity_dh_main_btn).performClick();
        assertEquals("兑换30元话费", apply("13912345678"));
        landed("2000", "兑换话费30元（13912345678）");

        // the server refuses (its balance is short): its message is shown
        user().put("totalScore", "0");
        page.findViewById(R.id.activity_dh_main_10).performClick();
        page.findViewById(R.id.activity_dh_main_btn).performClick();
        apply("13912345678");
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void badAccountsAreRefusedAndNothingIsExchanged() throws Exception {
        login(5000);
        ExchangeActivityNew page = Robolectric.buildActivity(ExchangeActivityNew.class).setup().get();
        String[][] cases = {{"call", "1381234567", "请输入正确的手机号！"}, {"call", "", "请输入正确的手机号"},
                {"zfb", "13812345678x", "请输入正确的支付宝号！"}, {"zfb", "", "请输入正确的支付宝号"}};
        for (String[] c : cases) {
            page.findViewById(c[0].equals("call") ? R.id.activity_dh_main_call : R.id.activity_dh_main_zfb).performClick();
            page.findViewById(R.id.activity_dh_main_btn).performClick();
            apply(c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        Intent qb = new Intent(RuntimeEnvironment.getApplication(), DhOrder.class).putExtra("types", "qb")
                .putExtra("amount", 1000f);
        tap(Robolectric.buildActivity(DhOrder.class, qb).setup().get(), "确认兑换");
        apply("");
        assertEquals("请输入正确的QQ号", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        waitFor(() -> true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(user().has("details"));
        assertEquals("5000", balance());
    }

    @Test
    public void tooFewPointsLeadToTheTaskCentre() throws Exception {
        MainActivity main = login(2500);
        tap(main, "兑换");
        ExchangeActivity exchange = next(main);
        View call = tab(exchange, 0);
        call.findViewById(R.id.activity_dh_main_20).performClick();
        apply("13812345678");
        waitFor(() -> "500".equals(balance()));
        // 500 left: the other tab, opened with 2500, no longer offers the exchange
        tab(exchange, 1).findViewById(R.id.activity_dh_main_10).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.activity_dh_main_dialog_button_fail).performClick();
        assertEquals(ActivityCenterTaskAct.class.getName(),
                shadowOf(exchange).getNextStartedActivity().getComponent().getClassName());

        // the single page counts yuan as points: 10 yuan is 1000 points
        ExchangeActivityNew page = Robolectric.buildActivity(ExchangeActivityNew.class).setup().get();
        page.findViewById(R.id.activity_dh_main_10).performClick();
        page.findViewById(R.id.activity_dh_main_btn).performClick();
        assertEquals("您的钱宝币不足，去任务中心赚钱吧", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.fail_message_content)).getText());

        // Alipay's fee: 1000 points buy 10 yuan of phone credit, but not of Alipay (50 more)
        backend.credit(user(), 500, "测试");
        AppDriver.login();
        page.findViewById(R.id.activity_dh_main_zfb).performClick();
        page.findViewById(R.id.activity_dh_main_btn).performClick();
        apply("pay@example.com");
        assertEquals("余额不足，快去赚钱吧", ShadowToast.getTextOfLatestToast());
        assertEquals("1000", user().getString("totalScore"));
    }
}
