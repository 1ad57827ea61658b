package com.evrafen.yingao.offers;

import static com.lanrovo.activity.AppDriver.texts;
import static com.lanrovo.activity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrafen.zlq.yingao.offers.webView.FloatingWindow;
import com.lanrovo.activity.AppDriver;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import standin.AdServer;

/** B1-B5 of the WinAds offer wall through its public calls, against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WinAdsTest {
    private static final String GAME = "com.winads.game", READER = "com.winads.reader";
    private AdServer server;
    private Application app;
    /** What the SDK's listeners heard, in order. */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        ApiUrlConfig.apiUrl = server.url();
        AppDriver.setDevice("860000000000007");
        app = RuntimeEnvironment.getApplication();
        AdManager.setAPPID(app, "pk1");
        AdManager.setUserID(app, "u1");
        AdManager.setPosition(app, "116.4,39.9");
        AdManager.setAddScoreListener(app, new AddScoreListener() {
            public void addScoreSucceed(int amount, int balance, String pointName) {
                heard.add("add " + amount + " " + balance + pointName);
            }

            public void addScoreFaild(String information) {
                heard.add("fail " + information);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** B5, B4: an app offer is downloaded, offered to the installer, then install and activation are reported. */
    @Test
    public void appOfferDownloadsInstallsAndActivates() throws Exception {
        OffersActivity wall = openWall("first");
        page(wall, "download", URLEncoder.encode(offer(wall, 0).toString(), "UTF-8"));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(wall).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        waitFor(() -> server.events.size() == 2);
        assertEquals("[u1 1 101, u1 2 101]", server.events.toString());

        install(GAME);
        idle(2);
        waitFor(() -> server.events.size() == 3);
        assertEquals("u1 3 101", server.events.get(2));
        assertEquals(GAME, shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = GAME;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        idle(2);
        waitFor(() -> heard.size() == 1);
        assertEquals("add 50 50积分", heard.get(0));
        AdManager.getAsyncAllScore(app, score -> heard.add("total " + score));
        waitFor(() -> heard.size() == 2);
        assertEquals("total 50", heard.get(1));
    }

    /** B2: the wall shows the server's offers page by page and handles the page's calls. */
    @Test
    public void wallShowsOffersAndHandlesThePage() throws Exception {
        OffersActivity wall = openWall("first");
        assertEquals("101 102", ids(wall.responseJson));
        assertTrue(shadowOf((WebView) wall.webView).getLastLoadedUrl().startsWith("javascript:rigthjf("));
        assertEquals("[callBack]", callable(wall.webView, "callBackSDK"));
        page(wall, "page", "2", "data3", "first", "data4", "");
        waitFor(() -> ids(wall.responseJson).equals("201 301"));
        assertTrue(wall.mainDialog.isShowing());
        server.data.remove("offers");
        page(wall, "page", "1", "data3", "second", "data4", "");
        waitFor(() -> !wall.mainDialog.isShowing());
        page(wall, "pageItem", "201");
        assertTrue(wall.itemDialog.isShowing());
        page(wall, "closedItem", "");
        assertFalse(wall.itemDialog.isShowing());
        page(wall, "toast", "已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        page(wall, "getpn", "");
        assertTrue(shadowOf((WebView) wall.webView).getLastLoadedUrl().contains("com.lanrovo.activity"));
        page(wall, "closed", "");
        assertTrue(wall.isFinishing());
    }

    /** B2 offline: the network screen, whose buttons open the settings and close the wall. */
    @Test
    public void wallOfflineShowsTheNetworkScreen() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdManager.showAdOffers(app);
        OffersActivity wall = Robolectric.buildActivity(OffersActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View root = wall.findViewById(android.R.id.content);
        assertEquals("[亲~您的网络未连接！, 设置网络, 返回]", texts(root).toString());
        click(root, "设置网络");
        assertEquals("android.settings.SETTINGS", shadowOf(wall).getNextStartedActivity().getAction());
        click(root, "返回");
        assertTrue(wall.isFinishing());
        WindowScreen.instance = null;
        WindowScreen.initWindowScreen(wall);
        WindowScreen.showWindowScreen(wall);
    }

    /** B1, B3: the total is the server's score of this app's user; spending takes it, spending more is refused. */
    @Test
    public void totalAndSpendScore() {
        assertEquals("116.4,39.9", LocationHelper.getLocation(app));
        assertEquals("9f68a8079815033b88fcc6601abd6642", Md5Util.md5("积分"));
        server.scores.put("pk1/u1", 70);
        AdManager.getAsyncAllScore(app, score -> heard.add("total " + score));
        SpendScoreListener spend = new SpendScoreListener() {
            public void ConsumptionSuccess(int spent, int balance) {
                heard.add("spent " + spent + " left " + balance);
            }

            public void ConsumptionLose(String msg) {
                heard.add("refused " + msg);
            }
        };
        waitFor(() -> heard.size() == 1);
        AdManager.spendScore(app, 70, spend);
        waitFor(() -> heard.size() == 2);
        AdManager.spendScore(app, 10, spend);
        waitFor(() -> heard.size() == 3);
        assertEquals("[total 70, spent 70 left 0, refused 积分不足]", heard.toString());
        assertEquals(0, (int) server.scores.get("pk1/u1"));
    }

    /** The wall leaves out apps installed outside the SDK and apps already activated. */
    @Test
    public void wallFiltersInstalledAndActivatedApps() throws Exception {
        install(READER);
        install(GAME);
        AdUtils.addSelfInstall(app, GAME);
        assertEquals("101", ids(openWall("first").responseJson));
        AdUtils.addSelfActive(app, GAME);
        assertEquals("", ids(openWall("first").responseJson));
        assertNull(OfferParser.filterOfferArrayByKey(app, "<html>", "cc", ""));
    }

    /** With cache-first on, a later wall shows the kept offers at once (filtered anew), even when the server fails. */
    @Test
    public void cacheFirstShowsTheKeptOffers() throws Exception {
        server.data.put("cacheFirst", 1);
        assertEquals("101 102", ids(openWall("second").responseJson));
        server.data.remove("offers");
        install(READER);
        assertEquals("101", ids(openWall("second").responseJson));
    }

    /** An offer is credited once: a second activation is refused. */
    @Test
    public void activationIsCreditedOnce() throws Exception {
        Offer offer = OfferParser.parseOffer("{\"id\":\"101\",\"clicktype\":\"8\",\"opentype\":\"1\"}");
        for (int i = 1; i <= 2; i++) {
            TaskDispatcher.startTask(app, GAME, "4", offer, new Handler(Looper.getMainLooper()), null);
            int n = i;
            waitFor(() -> heard.size() == n);
        }
        assertEquals("[add 50 50积分, fail 该任务已完成过]", heard.toString());
    }

    /** B6: a web-page offer opens in the SDK's page; forward, reload, share and close work; the page the offer
     * listens for reports activation. */
    @Test
    public void webOfferOpensAndReportsActivation() throws Exception {
        OffersActivity wall = openWall("first");
        page(wall, "page", "2", "data3", "first", "data4", "");
        waitFor(() -> ids(wall.responseJson).equals("201 301"));
        page(wall, "download", URLEncoder.encode(offer(wall, 0).toString(), "UTF-8"));
        View root = OffersActivity.webOfferDialog.getWindow().getDecorView();
        WebView web = find(root, WebView.class);
        assertEquals(server.url() + "files/reg.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("[]", callable(web, "winadsdk"));
        String reg = server.url() + "files/reg.html", done = reg + "?done=1";
        shadowOf(web).getWebViewClient().onPageFinished(web, reg);
        shadowOf(web).getWebViewClient().onPageFinished(web, done);
        waitFor(() -> heard.size() == 1);
        assertEquals("add 20 20积分", heard.get(0));
        assertEquals("[u1 1 201, u1 4 201]", server.events.toString());
        shadowOf(web).pushEntryToHistory(reg);
        shadowOf(web).pushEntryToHistory(done);
        web.goBack();
        shadowOf(web).getWebViewClient().onPageFinished(web, reg);
        click(root, "前进");
        click(root, "刷新");
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        click(root, "分享");
        Intent share = shadowOf(wall).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(reg));
        click(root, "关闭");
        assertFalse(OffersActivity.webOfferDialog.isShowing());
    }

    /** B7: the interstitial loads an offer (one already installed is passed over), shows it and closes. */
    @Test
    public void interstitialShowsAnOfferAndCloses() throws Exception {
        install(GAME);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WindowScreen.setAdBigScreenListener(bigScreen);
        WindowScreen.initWindowScreen(host);
        waitFor(() -> WindowScreen.adLoaded);
        assertEquals("[callBack]", callable(WindowScreen.webView, "callBackSDK"));
        JsCameCall page = (JsCameCall) shadowOf((WebView) WindowScreen.webView).getJavascriptInterface("callBackSDK");
        page.callBack("{\"type\":\"loadfinish\"}");
        idle(1);
        WindowScreen.showWindowScreen(host);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WindowScreen.adDialog.isShowing());
        String shown = shadowOf((WebView) WindowScreen.webView).getLastLoadedUrl();
        assertTrue(URLDecoder.decode(shown, "UTF-8").startsWith("javascript:bigshow('{\"id\":\"102\""));
        page.callBack("{\"type\":\"closedItem\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WindowScreen.adDialog.isShowing());
        assertEquals("[received, closed]", heard.toString());
    }

    /** The interstitial's server can't be reached: after its three tries the listener hears so. */
    @Test
    public void interstitialUnreachableIsHeard() throws Exception {
        ApiUrlConfig.apiUrl = "http://127.0.0.1:1/";
        WindowScreen.setAdBigScreenListener(bigScreen);
        WindowScreen.initWindowScreen(Robolectric.buildActivity(Activity.class).setup().get());
        Thread.sleep(14000);
        waitFor(() -> heard.size() == 1);
        assertTrue(heard.get(0).startsWith("failed "));
    }

    private final AdBigScreenListener bigScreen = new AdBigScreenListener() {
        public void onReceiveAdBigScreen() {
            heard.add("received");
        }

        public void onFailedToReceiveAdBigScreen(String description) {
            heard.add("failed " + description);
        }

        public void closedBigScreen() {
            heard.add("closed");
        }
    };

    /** What a page may call on the bridge of this name: with target SDK 17 on, the tagged methods alone. */
    private String callable(WebView web, String name) {
        assertTrue(app.getApplicationInfo().targetSdkVersion >= 17);
        List<String> names = new ArrayList<>();
        for (Method method : shadowOf(web).getJavascriptInterface(name).getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                names.add(method.getName());
            }
        }
        return names.toString();
    }

    /** B8: the video overlay plays the video with its countdown, then closes. */
    @Test
    public void videoOverlayPlaysWithCountdownAndCloses() {
        shadowOf(app).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        String url = server.url() + "files/video.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(2000, 0));
        FloatingWindow.showFloatingWindow(app, url);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View overlay = windows.getViews().get(windows.getViews().size() - 1);
        SurfaceView video = find(overlay, SurfaceView.class);
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(video.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(overlay).stream().anyMatch(text -> text.matches("[12]")));
        waitFor(() -> !windows.getViews().contains(overlay));
    }

    /** Opens the wall as AdManager.showAdOffers does, and has the page ask for its first page of offers. */
    private OffersActivity openWall(String group) throws Exception {
        AdManager.showAdOffers(app);
        OffersActivity wall = Robolectric.buildActivity(OffersActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        page(wall, "page", "1", "data3", group, "data4", "");
        waitFor(() -> wall.responseJson != null);
        return wall;
    }

    /** Calls the page's bridge as the wall page's script does: callBackSDK.callBack(JSON). */
    private static void page(OffersActivity wall, String type, String data, String... more) throws Exception {
        JSONObject call = new JSONObject().put("type", type).put("data", data);
        for (int i = 0; i < more.length; i += 2) {
            call.put(more[i], more[i + 1]);
        }
        ((JsCameCall) shadowOf((WebView) wall.webView).getJavascriptInterface("callBackSDK")).callBack(call.toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject offer(OffersActivity wall, int index) throws Exception {
        return new JSONArray(wall.responseJson).getJSONObject(index);
    }

    /** The device installs a package with a launcher activity. */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String ids(String offers) {
        StringBuilder ids = new StringBuilder();
        try {
            JSONArray array = new JSONArray(offers);
            for (int i = 0; i < array.length(); i++) {
                ids.append(i == 0 ? "" : " ").append(array.getJSONObject(i).getString("id"));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return ids.toString();
    }

    /** Taps the view showing the text. */
    static void click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
