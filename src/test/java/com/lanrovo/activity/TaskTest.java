package com.lanrovo.activity;

import static com.lanrovo.activity.AppDriver.launch;
import static com.lanrovo.activity.AppDriver.next;
import static com.lanrovo.activity.AppDriver.texts;
import static com.lanrovo.activity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageParser;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.ConfigBean;
import com.quametec.activity.util2.PreferenceUtil;

import java.io.File;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** A5 task list, A6 task detail (download, install, open), A7 check-day tasks, and the status rules. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest extends AppTestBase {

    private static final String PKG = "com.example.weather";

    private final TimeZone zone = TimeZone.getDefault();
    private final ZlqApplication app = (ZlqApplication) RuntimeEnvironment.getApplication();
    private MainActivity main;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void taskListOpensTheTaskDetail() {
        main = AppDriver.login();
        DetailActivity detail = openTask();
        assertEquals("101", ((ConfigBean) detail.getIntent().getSerializableExtra("detail")).getAppKey());
        List<String> texts = texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("天气预报", "1.0", "1Byte", "12.35万人已下载",
                "  在应用内体验1分钟，可赚取100钱宝币", "  第二天体验应用，可赚取50钱宝币", "  第3天体验应用，可赚取30钱宝币",
                "看天气，赚钱宝币。", "立即下载")));
        for (int id : new int[]{R.id.activity_detail_icon, R.id.activity_detail_image1, R.id.activity_detail_image2}) {
            ImageView image = detail.findViewById(id);
            waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        }
    }

    @Test
    public void screensResumedOfflineShowOneNetworkDialogEach() {
        main = AppDriver.login();
        Intent detailIntent = openTask().getIntent();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(BeginActivity.class).setup().pause().resume().pause().resume();
        Robolectric.buildActivity(DetailActivity.class, detailIntent).setup().pause().resume();
        assertEquals(2, ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof OfflineDialog && dialog.isShowing()).count());
    }

    @Test
    public void taskIsDownloadedInstalledOpenedAndRewardedOnce() throws Exception {
        main = AppDriver.login();
        DetailActivity detail = openTask();
        Intent installer = download(detail);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(PKG, user().getJSONArray("downloads").getString(0));
        install(installer);
        assertEquals("2", status());
        open(detail);
        waitFor(() -> "完成首次安装任务，奖励1钱宝币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("101钱宝币", balance());
        open(detail);
        waitFor(() -> "该任务奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("101钱宝币", balance());
        AppDriver.login();
        assertTrue(app.getInternetPackages().isEmpty());
    }

    @Test
    public void installedTaskIsListedAndCheckedOnTheNextDay() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
        main = AppDriver.login();
        DetailActivity detail = openTask();
        Intent installer = download(detail);
        install(installer);
        open(detail);
        waitFor(() -> "101".equals(app.getLoginBean().getEmail()));
        assertEquals(0, checkList(next(tapTasks())).getAdapter().getCount());

        TimeZone.setDefault(TimeZone.getTimeZone("GMT+12:00"));
        ListView checks = checkList(next(tapTasks()));
        assertEquals(List.of("天气预报", "+50钱宝币", "第2天体验", "打开"), texts(checks.getChildAt(0)));
        ImageView icon = checks.getChildAt(0).findViewById(R.id.item_check_icon);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        assertTrue(shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromPath().endsWith("icon101.png"));
        checks.getChildAt(0).findViewById(R.id.item_check_button).performClick();
        assertEquals(PKG, started().getComponent().getPackageName());
        waitFor(() -> "151".equals(app.getLoginBean().getEmail()));
        checks.getChildAt(0).findViewById(R.id.item_check_button).performClick();
        assertEquals(PKG, started().getComponent().getPackageName());
        waitFor(() -> "今天没有该任务的签到奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("151", app.getLoginBean().getEmail());

        // uninstalled and the APK gone: downloaded again with a notification, then offered to the installer
        shadowOf(app.getPackageManager()).deletePackage(PKG);
        assertTrue(new File(installer.getData().getPath()).delete());
        checks = checkList(next(tapTasks()));
        checks.getChildAt(0).findViewById(R.id.item_check_button).performClick();
        assertEquals("天气预报正在重新下载", ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(installer.getData(), started().getData());
        assertEquals(0, shadowOf(notifications).size());
        install(installer);
        assertEquals("天气预报安装完成，打开体验即可获得奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusGoesBackWhenTheDownloadFailsOrTheApkIsGone() throws Exception {
        backend.data.getJSONArray("apkTaskLists").getJSONObject(0).put("apkFileUrl", "/files/gone.apk");
        main = AppDriver.login();
        DetailActivity detail = openTask();
        button(detail).performClick();
        assertEquals("立即返回", button(detail).getText().toString());
        waitFor(() -> "0".equals(status()));
        assertEquals("天气预报下载失败", ShadowToast.getTextOfLatestToast());

        // a download cut off (status 1): the button goes back; the next login starts it over
        PreferenceUtil.putStringPref(app, "101status", "1");
        button(detail).performClick();
        assertTrue(detail.isFinishing());
        AppDriver.login();
        assertEquals("0", status());

        // downloaded but not installed (status 2): the installer again, or a new start once the APK is gone
        backend.data.getJSONArray("apkTaskLists").getJSONObject(0).put("apkFileUrl", "/files/weather.apk");
        main = AppDriver.login();
        detail = openTask();
        Intent installer = download(detail);
        button(detail).performClick();
        assertEquals(installer.getData(), started().getData());
        assertTrue(new File(installer.getData().getPath()).delete());
        button(detail).performClick();
        assertEquals("0", status());
    }

    @Test
    public void wapsTaskIsDownloadedByTheWallAndMovesOnWhenInstalled() {
        main = AppDriver.login();
        ConfigBean ad = new ConfigBean();
        ad.setScheme("waps");
        ad.setAppKey("201");
        ad.setAppId("万普应用");
        ad.setNonce("com.example.waps");
        ad.setChannel("5");
        ad.setHost("2048");
        ad.setDeviceId("0.50");
        ad.setToken("");
        ad.setSign("");
        ad.setPort(backend.url() + "files/shot101.png," + backend.url() + "files/shot101b.png");
        DetailActivity detail = launch(new Intent(app, DetailActivity.class).putExtra("detail", ad));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("万普应用", "2.0K", "立即下载")));
        ImageView image = detail.findViewById(R.id.activity_detail_image2);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        button(detail).performClick();
        assertEquals("1", PreferenceUtil.getStringPref(app, "201status", "0"));
        waitFor(() -> user().has("downloads"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", PreferenceUtil.getStringPref(app, "201status", "0"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.waps")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", PreferenceUtil.getStringPref(app, "201status", "0"));
    }

    private MainActivity tapTasks() {
        tap(main, "赚钱任务");
        return main;
    }

    private DetailActivity openTask() {
        BeginActivity begin = next(tapTasks());
        ListView list = begin.findViewById(R.id.begin_list);
        assertEquals(List.of("天气预报", "+100钱宝币", "免费下载"), texts(list.getChildAt(0)));
        list.performItemClick(list.getChildAt(0), 0, 0);
        return next(begin);
    }

    private static ListView checkList(BeginActivity begin) {
        return begin.findViewById(R.id.begin_check_list);
    }

    private static TextView button(DetailActivity detail) {
        return detail.findViewById(R.id.activity_detail_downLoad2);
    }

    private Intent download(DetailActivity detail) {
        button(detail).performClick();
        return started();
    }

    /** The installer installs the offered APK (its manifest's package and launcher activity), then PACKAGE_ADDED. */
    private void install(Intent installer) throws Exception {
        shadowOf(app.getPackageManager()).addPackageInternal(
                new PackageParser().parsePackage(new File(installer.getData().getPath()), 0));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "打开": the installed app is launched, the install reported and its reward shown. */
    private void open(DetailActivity detail) {
        button(detail).performClick();
        assertEquals("体验1分钟获得奖励", ShadowToast.getTextOfLatestToast());
        assertEquals(PKG, started().getComponent().getPackageName());
    }

    private Intent started() {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    private String status() {
        return PreferenceUtil.getStringPref(app, "101status", "0");
    }

    /** The balance the main screen shows. */
    private String balance() {
        MainActivity screen = launch(new Intent(app, MainActivity.class));
        return ((TextView) screen.findViewById(R.id.main_balance)).getText().toString();
    }
}
