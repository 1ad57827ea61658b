package com.dalsator;

import static com.lanrovo.activity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lanrovo.activity.AppDriver;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.PointsServer;

/** C14 points account: give, spend, balance and report through AuthManager and the points server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    private static final String IMEI = "860000000000011";
    private static final String GIVE_SECRET = SdkKeys.cnLanguage + SdkKeys.encodedPrefix + SdkKeys.encodedSuffix;
    private static final String SPEND_SECRET = SdkKeys.encodedPath + SdkKeys.encodedPrefix + SdkKeys.encodedSuffix;

    private final Application app = RuntimeEnvironment.getApplication();
    private final Heard heard = new Heard();
    private PointsServer server;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(AuthManager.class, "instance", null);
        AppDriver.setDevice(IMEI);
        start(GIVE_SECRET, SPEND_SECRET);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void givesSpendsReadsTheBalanceAndReportsInstalls() {
        assertEquals("ok", give(100));
        assertEquals("ok", spend(30));
        assertEquals("积分 70", balance());
        assertEquals(Long.valueOf(70), server.balances.get(IMEI));
        assertEquals(70, DeviceInfo.userAccount);
        assertEquals("true", ParamCodec.getPrefs(app).getString(SdkKeys.isShowMoneyKey, null));

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        AuthManager.getInstance().reportAsync(app);
        // reported installs are remembered: the next report has none left to send
        waitFor(() -> HttpClient.getSetupData(app).equals(SdkKeys.setupsKey + "="));
        assertTrue(server.setups.get(IMEI).contains("com.example.game"));
    }

    @Test
    public void refusedOrUnansweredRequestsFail() throws Exception {
        server.stop();
        start("another app's secret", SPEND_SECRET + "x");
        assertEquals("failed", give(100));
        assertEquals("failed", spend(10));
        assertNull(server.balances.get(IMEI));
        server.stop();
        assertEquals("failed", balance());
    }

    @Test
    public void aSpendLeavingANegativeBalanceFails() {
        assertEquals("ok", give(20));
        assertEquals("failed", spend(50));
        assertEquals(20, DeviceInfo.userAccount);
    }

    @Test
    public void anEmptyOrDecimalAccountFails() throws Exception {
        String[] account = new String[1];
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", x -> {
            byte[] body = ("{\"status\":\"1\",\"user_account\":\"" + account[0] + "\"}").getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        http.start();
        ApiUrls.givePointUrl = ApiUrls.spendPointUrl = ApiUrls.accountUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/?";
        for (String value : new String[] {"", "2.5"}) {
            account[0] = value;
            assertEquals("failed", give(1));
            assertEquals("failed", spend(1));
            assertEquals("failed", balance());
        }
        http.stop(0);
    }

    private void start(String giveSecret, String spendSecret) throws Exception {
        server = new PointsServer(giveSecret, spendSecret);
        ApiUrls.givePointUrl = server.url() + "give_point?";
        ApiUrls.spendPointUrl = server.url() + "spend_point?";
        ApiUrls.accountUrl = server.url() + "account?";
        ApiUrls.reportUrl = server.url() + "report?";
    }

    private String give(int points) {
        heard.last = null;
        AuthManager.getInstance().requestWithListener(app, points, heard);
        return heard.await();
    }

    private String spend(int points) {
        heard.last = null;
        AuthManager.getInstance().requestWithErrorListener(app, points, heard);
        return heard.await();
    }

    private String balance() {
        heard.last = null;
        AuthManager.getInstance().requestAccount(app, heard);
        return heard.await();
    }

    /** What the SDK called back last. */
    private static final class Heard implements GivePointsListener, SpendPointsListener, AccountListener {
        String last;

        public void onSuccess() {
            last = "ok";
        }

        public void onFailure() {
            last = "failed";
        }

        public void onAccountLoaded(String currencyName, long balance) {
            last = currencyName + " " + balance;
        }

        String await() {
            waitFor(() -> last != null);
            return last;
        }
    }
}
