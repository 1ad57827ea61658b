/*
 * Animates the pull view's scrollY from startY to targetY over duration milliseconds on a
 * decelerating curve. It reposts itself every 8 ms until the target is reached or stop() is
 * called, and keeps the view's animating flag true while running so touch handling pauses.
 */
package pull.view;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable{
    private int currentY;
    private boolean continueScroll;
    private final long duration;
    private long startTime;
    private final int targetY;
    private final int startY;
    private final Interpolator interpolator;
    private final int distance;
    final PullToRefreshBase pullView;

    public SmoothScrollRunnable(PullToRefreshBase pullView, int startY, int targetY, long duration) {
        this.pullView = pullView;
        this.currentY = -1;
        this.continueScroll = true;
        this.startTime = -1L;
        this.startY = startY;
        this.targetY = targetY;
        this.duration = duration;
        this.distance = this.startY - this.targetY;
        this.interpolator = new DecelerateInterpolator();
    }

    public final void stop() {
        this.continueScroll = false;
        this.pullView.animating = false;
        this.pullView.removeCallbacks(this);
    }

    public final void run() {
        // A non-positive duration jumps straight to the target without setting animating.
        if(this.duration <= 0L) {
            this.pullView.scrollTo(0, this.targetY);
        } else {
            this.pullView.animating = true;
            // The first run only records the start time, and movement begins on the next post.
            if(this.startTime == -1L) {
                this.startTime = System.currentTimeMillis();
            } else {
                // Elapsed time is expressed as per-mille of duration, clamped to 0..1000. For a
                // scroll from -120 to 0 over 150 ms, at 75 ms this gives 500. The decelerate curve
                // returns 0.75, so deltaY is round(-120*0.75) = -90 and currentY is -30.
                long normalizedTime = Math.max(Math.min((System.currentTimeMillis() - this.startTime) * 1000L / this.duration, 1000L), 0L);
                int deltaY = Math.round(this.distance * this.interpolator.getInterpolation(normalizedTime / 1000.0F));
                this.currentY = this.startY - deltaY;
                this.pullView.scrollTo(0, this.currentY);
            }

            // At 1000 per-mille the curve returns 1, so currentY equals targetY, reposting ends
            // and animating is cleared.
            if(this.continueScroll && this.targetY != this.currentY) {
                this.pullView.postDelayed(this, 8L);
            } else {
                this.pullView.animating = false;
            }

        }
    }
}
