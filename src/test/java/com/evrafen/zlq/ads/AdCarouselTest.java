package com.evrafen.zlq.ads;

import static com.lanrovo.activity.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.evrafen.yingao.offers.ApiUrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AdServer;

/** B9: banner ads from the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdCarouselTest {

    /** The carousel requests its ads, flips them on a swipe, opens one on a tap, and once off screen loads anew. */
    @Test
    public void carouselRequestsFlipsAndLaunches() throws Exception {
        AdServer server = new AdServer();
        try {
            ApiUrlConfig.apiUrl = server.url();
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            AdCarousel carousel = new AdCarousel(host, "pk1", "u1", "cpc", "slot1");
            host.setContentView(carousel);
            waitFor(() -> carousel.flipper.getChildCount() == 2);
            assertEquals("b1", from(carousel));
            touch(carousel, 100, 300);
            assertEquals("b2", from(carousel));

            touch(carousel, 150, 150);
            assertEquals(server.url() + "files/reg.html?from=b2&ad_id=slot1",
                    shadowOf(host).getNextStartedActivity().getDataString());

            ((ViewGroup) carousel.getParent()).removeView(carousel);
            waitFor(() -> server.bannerRequests.size() == 2);
            host.setContentView(carousel);
            waitFor(() -> "b1".equals(from(carousel)));
            assertEquals("[slot1, slot1]", server.bannerRequests.toString());
        } finally {
            server.stop();
        }
    }

    /** The ad shown, by the "from" of its address. */
    private static String from(AdCarousel carousel) {
        String url = ((AdInfo) carousel.flipper.getCurrentView().getTag()).url;
        return url.substring(url.indexOf("from=") + 5);
    }

    /** A finger down at one x and up at another. */
    private static void touch(AdCarousel carousel, float from, float to) {
        carousel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, to, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
