package com.lanrovo.activity;

import static com.lanrovo.activity.AppDriver.next;
import static com.lanrovo.activity.AppDriver.texts;
import static com.lanrovo.activity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.util2.ApiHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** A15 account details, A16 personal info. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    @Test
    public void accountDetailsShowTheBalanceAndTheRecordsOtherJobsMade() throws Exception {
        MainActivity main = AppDriver.login();
        JSONObject user = user();
        backend.credit(user, 100, "安装天气预报");
        backend.credit(user, -30, "兑换话费");
        main = AppDriver.login();

        Activity details = open(main, "账户明细");
        ListView list = list(details);
        waitFor(() -> rows(list).size() == 3);
        assertTrue(texts(details.getWindow().getDecorView()).contains("70"));
        assertEquals(List.of("兑换话费", "-30钱宝币"), rows(list).get(0).subList(0, 2));
        assertEquals(List.of("安装天气预报", "+100钱宝币"), rows(list).get(1).subList(0, 2));
        assertEquals(List.of("没有更多记录了"), rows(list).get(2));
    }

    @Test
    public void detailsLoadPageByPageNewestFirst() throws Exception {
        MainActivity main = AppDriver.login();
        for (int i = 1; i <= 23; i++) {
            backend.credit(user(), i, "记录" + i);
        }
        ListView list = list(open(main, "账户明细"));
        waitFor(() -> rows(list).size() == 11);
        assertEquals("记录23", rows(list).get(0).get(0));
        assertEquals("记录14", rows(list).get(9).get(0));
        assertEquals(List.of("加载更多"), rows(list).get(10));

        list.getAdapter().getView(10, null, list).performClick();
        waitFor(() -> rows(list).size() == 21);
        list.getAdapter().getView(20, null, list).performClick();
        waitFor(() -> rows(list).size() == 24);
        assertEquals("记录1", rows(list).get(22).get(0));
        assertEquals(List.of("没有更多记录了"), rows(list).get(23));
    }

    @Test
    public void personalInfoIsSavedAndComesBackAtTheNextLogin() throws Exception {
        PersonalActivity personal = (PersonalActivity) open(AppDriver.login(), "个人信息");
        assertEquals("未设置", personal.sexView.getText().toString());
        personal.nicknameEdit.setText("小明");
        personal.sexView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        personal.phoneEdit.setText("13800138000");
        personal.findViewById(R.id.activity_personal_submit).performClick();
        waitFor(personal::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        LoginBean bean = ((ZlqApplication) personal.getApplication()).getLoginBean();
        bean.setNickName("小明");
        bean.setSignature("加油");
        bean.setLevel("3");
        bean.setPoints("80");
        assertEquals("小明 加油 80", bean.getNickName() + " " + bean.getSignature() + " " + bean.getPoints());
        String feedback = ApiHelper.getFeedbackUrl(personal, "好用 & 快=1");
        assertEquals("好用 & 快=1", Uri.parse(feedback).getQueryParameter("content"));
        bean.setUid("");
        bean.setUsername("");
        bean.setPassword("");
        personal = (PersonalActivity) open(AppDriver.login(), "个人信息");
        assertEquals("小明", personal.nicknameEdit.getText().toString());
        assertEquals("女", personal.sexView.getText().toString());
        assertEquals("13800138000", personal.phoneEdit.getText().toString());
    }

    @Test
    public void eachBadFieldIsRefusedWithItsMessage() throws Exception {
        PersonalActivity personal = (PersonalActivity) open(AppDriver.login(), "个人信息");
        View submit = personal.findViewById(R.id.activity_personal_submit);
        personal.phoneEdit.setText("13800138000");
        submit.performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        personal.nicknameEdit.setText("小明");
        submit.performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());

        personal.sexView.setText("男");
        for (String phone : new String[]{"1380013800", "23800138000"}) {
            personal.phoneEdit.setText(phone);
            submit.performClick();
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(personal.isFinishing());
        assertEquals("", user().getString("nickname"));
    }

    /** The details fragment's list. */
    private static ListView list(Activity details) {
        ViewGroup frame = details.findViewById(R.id.activity_account_detailsact_frame);
        return (ListView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
    }

    /** The texts of each row the list holds, the footer included. */
    private static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }
}
