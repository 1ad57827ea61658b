package pull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import pull.events.EventDispatcher;
import pull.events.RefreshEventListener;
import pull.view.PullState;
import pull.view.PullToRefreshBase;

/** C12 pull to refresh (through a caller's subclass), C13 refresh events. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /** A caller's pull-to-refresh text view. */
    static class PullTextView extends PullToRefreshBase {
        PullTextView(Context context) {
            super(context);
        }

        @Override
        protected boolean isReadyToPull() {
            return getRefreshableView().getScrollY() == 0;
        }

        @Override
        protected View createRefreshableView(Context context, Object... params) {
            TextView text = new TextView(context);
            text.setText("content");
            text.setClickable(true);
            return text;
        }
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    private static String status(PullToRefreshBase view) {
        return ((TextView) view.getHeaderLoadingLayout().findViewById(4)).getText().toString();
    }

    @Test
    public void pullingPastTheHeaderRefreshesAndCompletingResets() throws Exception {
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullTextView view = new PullTextView(activity);
        List<PullToRefreshBase> refreshed = new ArrayList<>();
        view.setOnRefreshListener(refreshed::add);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int header = view.getHeaderLoadingLayout().getHeight();
        assertTrue(header > 0);

        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_MOVE, 140);
        touch(view, MotionEvent.ACTION_MOVE, 140 + header);
        assertEquals(PullState.PULL_TO_REFRESH, view.getHeaderLoadingLayout().getState());
        assertEquals("Pull to Refresh", status(view));
        touch(view, MotionEvent.ACTION_MOVE, 140 + 3 * header);
        assertEquals(PullState.RELEASE_TO_REFRESH, view.getHeaderLoadingLayout().getState());
        assertEquals("Release to Refresh", status(view));
        touch(view, MotionEvent.ACTION_UP, 140 + 3 * header);
        assertEquals(PullState.REFRESHING, view.getHeaderLoadingLayout().getState());
        assertEquals("Loading", status(view));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList(view), refreshed);

        view.onRefreshComplete();
        for (int i = 0; i < 300 && view.getScrollY() != 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2); // the scroll runs on the wall clock
        }
        assertEquals(0, view.getScrollY());
        assertEquals(PullState.RESET, view.getHeaderLoadingLayout().getState());
        assertEquals("Pull to Refresh", status(view));
        assertEquals(1, refreshed.size());
    }

    @Test
    public void aRefreshCompletedBeforeItsScrollMovedLeavesPullingWorking() {
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullTextView view = new PullTextView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.refresh();
        // until the scroll has started, before it moves
        for (int i = 0; i < 100 && !(boolean) ReflectionHelpers.getField(view, "animating"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        assertEquals(0, view.getScrollY());
        view.onRefreshComplete();
        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_MOVE, 140);
        touch(view, MotionEvent.ACTION_MOVE, 180);
        assertEquals(PullState.PULL_TO_REFRESH, view.getHeaderLoadingLayout().getState());
    }

    @Test
    public void registeredListenersHearEachDispatchOnTheMainThread() throws Exception {
        List<String> heard = new ArrayList<>();
        RefreshEventListener listener = new RefreshEventListener() {
            private void hear(String event) {
                heard.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main"));
            }
            public void onPullDistance(int distance) { hear("pull " + distance); }
            public void onPullText(CharSequence text) { hear("pull " + text); }
            public void onRefreshDistance(int distance) { hear("refresh " + distance); }
            public void onRefreshText(CharSequence text) { hear("refresh " + text); }
            public void onRefreshComplete(int type) { hear("complete " + type); }
        };
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.register(listener);
        Thread worker = new Thread(() -> {
            dispatcher.dispatchPullDistance(12);
            dispatcher.dispatchPullText("a");
            dispatcher.dispatchRefreshDistance(30);
            dispatcher.dispatchRefreshText("b");
            dispatcher.dispatchRefreshComplete(1);
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("pull 12", "pull a", "refresh 30", "refresh b", "complete 1"), heard);
        dispatcher.unregister(listener);
        dispatcher.dispatchRefreshComplete(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, heard.size());
    }
}
