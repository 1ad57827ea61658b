package com.lanrovo.activity;

import static com.lanrovo.activity.AppDriver.launch;
import static com.lanrovo.activity.AppDriver.next;
import static com.lanrovo.activity.AppDriver.texts;
import static com.lanrovo.activity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.util.DeviceUtil;
import com.quametec.activity.util2.ApiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/** A1 first-run guide, A2 start-up check and login, A3 no-network dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void guideShowsFourPagesThenLogsInToTheMainScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.myViewPager_MAct);
        View button = welcome.findViewById(R.id.lunbo_tiyan);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(View.GONE, button.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();

        MainActivity main = next(next(welcome));
        assertTrue(texts(main.getWindow().getDecorView()).contains("0钱宝币"));
        assertEquals("10001", user().getString("uid"));
    }

    @Test
    public void laterLaunchGoesStraightToTheLogin() {
        Robolectric.buildActivity(WelcomeActivity.class).setup().get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void knownDeviceGetsItsOwnFigures() throws Exception {
        AppDriver.login();
        user().put("totalScore", "250");

        MainActivity main = AppDriver.login();
        assertEquals("250钱宝币", ((TextView) main.findViewById(R.id.main_balance)).getText().toString());
        assertEquals(1, backend.users.size());
        assertEquals("false", ((ZlqApplication) main.getApplication()).getLoginBean().getRemark());
    }

    @Test
    public void phoneWithoutImeiOnLteHasItsOwnIdNetworkAndModel() {
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId(null);
        shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        assertEquals("3g", DeviceUtil.getNetworkType(app));
        ShadowBuild.setModel("Galaxy S9+");
        MainActivity main = null;
        for (String id : new String[]{"5f3a", "9c1b"}) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
            main = AppDriver.login();
        }
        assertEquals(2, backend.users.size());
        assertEquals("Galaxy S9+", Uri.parse(ApiHelper.getLoginUrl(main, "", "", "")).getQueryParameter("m"));
    }

    @Test
    public void maintenanceTextShowsTheExitDialog() throws Exception {
        backend.data.getJSONObject("version").put("maintain", "系统维护中");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("系统维护中"));

        dialog.findViewById(R.id.activity_dh_main_dialog_button_fail).performClick();
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateHandsTheNewApkToTheInstaller() throws Exception {
        backend.data.getJSONObject("version").put("vCode", "2.0").put("force", "1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        assertTrue(new java.io.File(started[0].getData().getPath()).length() > 0);
        assertTrue(backend.users.isEmpty());
    }

    @Test
    public void unforcedNewVersionStillLogsIn() throws Exception {
        backend.data.getJSONObject("version").put("vCode", "2.0");
        AppDriver.login();
        assertEquals(1, backend.users.size());
    }

    @Test
    public void accountErrorShowsTheDialogInsteadOfTheMainScreen() throws Exception {
        backend.data.getJSONObject("login").put("isTitles", "1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("账号数据异常"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void noAnswerClosesTheLogin() {
        backend.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(login::isFinishing);
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void offlineShowsTheNetworkDialogWhichRetriesAndOpensSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OfflineDialog);

        dialog.findViewById(R.id.bt_shuaxin).performClick();
        assertFalse(login.isFinishing());
        dialog.findViewById(R.id.bt_shezhi).performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(login).getNextStartedActivity().getAction());

        shadowOf(cm).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.bt_shuaxin).performClick();
        assertTrue(login.isFinishing());
        Activity again = launch(shadowOf(login).getNextStartedActivity());
        assertTrue(next(again) instanceof MainActivity);
    }
}
