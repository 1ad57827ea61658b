package com.lanrovo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.evrafen.yingao.offers.ApiUrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdServer;
import standin.BackendServer;

/**
 * Starts the app as its host does (README: mvn test -Dtest=StartApp): the stand-in servers on loopback, the
 * launcher activity inside ZlqApplication, the guide paged through by a new user; then follows the app to the
 * screen it settles on and prints that screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        AdServer ads = new AdServer();
        ApiUrlConfig.apiUrl = ads.url();
        AppDriver.setDevice("860000000000001");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = AppDriver.launch(launcher);
        ViewPager guide = screen.findViewById(R.id.myViewPager_MAct);
        for (int page = 0; page < guide.getAdapter().getCount(); page++) {
            guide.setCurrentItem(page);
            System.out.println("guide page " + (page + 1) + ": " + AppDriver.texts(screen.getWindow().getDecorView()));
        }
        screen.findViewById(R.id.lunbo_tiyan).performClick();
        for (Intent next = settle(screen); next != null; next = settle(screen)) {
            screen = AppDriver.launch(next);
            System.out.println("-> " + screen.getClass().getSimpleName());
        }
        System.out.println("settled on " + screen.getClass().getSimpleName() + ": "
                + AppDriver.texts(screen.getWindow().getDecorView()));
        backend.stop();
        ads.stop();
    }

    /** The next screen the activity opens, or null once it opens none for a few seconds. */
    private static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
