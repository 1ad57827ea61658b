package com.lanrovo.activity;

import static com.lanrovo.activity.AppDriver.texts;
import static com.lanrovo.activity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.dialog.RedPacketDialog;
import com.quametec.activity.util2.PreferenceUtil;
import com.quametec.activity.view.UpdateDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** A4 main screen, A12 invite friends, A13 red packet. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {

    /** Logs in and waits until the main screen's banners are all in. */
    private static MainActivity mainWithBanners() {
        MainActivity main = AppDriver.login();
        waitFor(() -> main.viewPager.getAdapter() != null);
        return main;
    }

    /** Taps each banner: the screens they open, by name. */
    private static Map<String, Intent> tapBanners(MainActivity main) {
        Map<String, Intent> opened = new HashMap<>();
        for (View banner : main.items) {
            banner.performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null) {
                opened.put(started.getComponent().getShortClassName(), started);
            }
        }
        return opened;
    }

    @Test
    public void mainScreenShowsBannersAndNoticesScrollsAndLeavesOnSecondBack() {
        MainActivity main = mainWithBanners();
        assertEquals(2, main.viewPager.getAdapter().getCount());
        assertEquals(2, main.dots.length);
        assertTrue(texts(main.getWindow().getDecorView()).contains("欢迎"));
        waitFor(() -> main.viewPager.getCurrentItem() == 1);
        assertEquals(Set.of(".RedActivity", ".InviteActivity"), tapBanners(main).keySet());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannersOpenNothingWhenNoActivityRuns() throws Exception {
        backend.data.getJSONObject("login").put("isActivity", "0");
        MainActivity main = mainWithBanners();
        assertTrue(tapBanners(main).isEmpty());
    }

    @Test
    public void aBannerWhoseIconFailsIsLeftOut() throws Exception {
        backend.data.getJSONArray("bannerImageUrls").getJSONObject(1).put("icon", "files/gone.png");
        assertEquals(1, mainWithBanners().viewPager.getAdapter().getCount());
    }

    @Test
    public void updateCheckSaysLatestOrOffersTheNewVersion() throws Exception {
        MainActivity main = mainWithBanners();
        main.go_Update(null);
        waitFor(() -> "已是最新版本,不需要更新".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());

        backend.data.getJSONObject("version").put("vCode", "2.0");
        main.go_Update(null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", started[0].getType());
    }

    @Test
    public void redPacketOpensOnceAndTheBalanceGrows() throws Exception {
        MainActivity main = mainWithBanners();
        RedActivity red = AppDriver.launch(tapBanners(main).get(".RedActivity"));
        assertEquals("0钱宝币", ((TextView) red.findViewById(R.id.activity_red_Title)).getText().toString());

        red.findViewById(R.id.activity_red_banner_linear_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RedPacketDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        View last = dialog.findViewById(R.id.red_last);
        waitFor(() -> last.getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.red_Image).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("20钱宝币", ((TextView) red.findViewById(R.id.activity_red_Title)).getText().toString());
        JSONObject user = user();
        assertEquals("20", user.getString("totalScore"));
        assertEquals("红包", user.getJSONArray("details").getJSONObject(0).getString("content"));

        MainActivity back = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("20钱宝币", ((TextView) back.findViewById(R.id.main_balance)).getText().toString());

        red.findViewById(R.id.activity_red_banner_linear_btn).performClick();
        AppDriver.login();
        Robolectric.buildActivity(RedActivity.class).setup().get()
                .findViewById(R.id.activity_red_banner_linear_btn).performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("20", user.getString("totalScore"));
    }

    @Test
    public void inviteLinkIsCopiedSharedAndTheApkMadeOnce() throws Exception {
        MainActivity main = mainWithBanners();
        main.go_Invite(null);
        ActivityController<InviteActivity> controller =
                Robolectric.buildActivity(InviteActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        InviteActivity invite = controller.get();
        String link = backend.url() + "files/zlq.apk";
        assertTrue(texts(invite.getWindow().getDecorView()).containsAll(List.of("10001", "0人", "暂无收徒记录")));

        invite.go_Copy(null);
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getText().toString());

        invite.go_Message(null);
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        waitFor(() -> PreferenceUtil.getBooleanPref(invite, "makeApk_frist", false));
        JSONObject user = user();
        assertEquals(1, user.getInt("apkMade"));
        assertEquals("20", user.getString("apkName"));

        invite.go_Share(null);
        assertEquals("微信客户端未安装，请确认", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(invite).getNextStartedActivity());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        invite.go_Share(null);
        Intent toWechat = shadowOf(invite).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        assertEquals(link, toWechat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(1, toWechat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals(1, user.getInt("apkMade"));

        controller.newIntent(new Intent().putExtra("_wxapi_baseresp_errcode", 0));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // a full https link as it is; a path on a base without one goes after the host
        LoginBean bean = ((ZlqApplication) invite.getApplication()).getLoginBean();
        bean.setGender("https://example.com/zlq.apk");
        invite.go_Copy(null);
        assertEquals("https://example.com/zlq.apk", clipboard.getText().toString());
        bean.setRealName("http://example.com");
        bean.setGender("/zlq.apk");
        invite.go_Copy(null);
        assertEquals("http://example.com/zlq.apk", clipboard.getText().toString());
    }
}
