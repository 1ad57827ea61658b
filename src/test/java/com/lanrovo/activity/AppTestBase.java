package com.lanrovo.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;

import standin.BackendServer;

/** A test of the app: the backend stand-in on loopback for each test, and a phone on Wi-Fi with the IMEI. */
public abstract class AppTestBase {

    static final String IMEI = "860000000000001";
    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppDriver.startBackend();
        AppDriver.setDevice(IMEI);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The device's user as the backend keeps it. */
    JSONObject user() {
        return backend.users.get(IMEI);
    }

    /** Taps the entry with the text and starts the screen it opens. */
    static <T extends Activity> T open(Activity from, String text) {
        tap(from, text);
        return AppDriver.next(from);
    }

    /** Taps the view showing exactly the text, as a user would (a row's click goes to its parent row). */
    static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                while (!view.isClickable()) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return;
            }
        }
        Assert.fail("no " + text);
    }
}
