/*
 * Full-screen translucent overlay that holds a video player, a countdown badge and a close button,
 * and is driven through a Handler given by its creator. The creator calls layoutViews and then
 * loadUrl. loadUrl posts a LoadUrlTask to that handler, which builds the VideoPlayerView inside
 * playerContainer, shows the views and sends message 1 so the handler attaches the window. Once
 * the player is prepared, startCountdown runs a CountdownTask on a Timer; the task updates the
 * badge and calls dismiss on its last tick. dismiss posts a ReleaseTask to tear down the children
 * on the view's thread and sends message 2 so the handler detaches the window.
 */
package com.evrafen.zlq.yingao.offers.webView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrafen.zlq.yingao.util.DrawableLoader;

import java.util.Timer;

final class AdOverlayView extends RelativeLayout implements View.OnClickListener {
    private Drawable closeIcon;
    private Drawable numberBackground;
    private Drawable background;

    private CountdownTask countdownTask;
    private Handler handler;
    /**
     * Read by updateViews to show or hide the close button.
     */
    private boolean closable = true;
    private boolean measurePending = false;
    private int gravity = Gravity.CENTER_VERTICAL;
    private int layoutFlag = -1;

    /**
     * Height in pixels that layoutViews positions against; -1 means use the display height, and
     * onLayout replaces the value with the real laid-out height when the two differ.
     */
    private int screenHeight = 0;
    /**
     * Seconds shown on the countdown badge and used as the CountdownTask length;
     * PlayerCallbackImpl.onPrepared sets it from the video duration, and 0 or less hides the
     * badge.
     */
    int remainingSeconds = 0;
    TextView countdownView;
    private TextView closeButton;
    ProgressBar loadingBar;
    /**
     * Guards show so the window-attach message goes out at most once per overlay, even though both
     * LoadUrlTask and startCountdown call show.
     */
    private boolean finishRequested = false;

    VideoPlayerView videoView;
    PlayerCallback playerCallback = new PlayerCallbackImpl(this);
    /**
     * Last URL passed to loadUrl, kept so PlayerCallbackImpl can hand it to the player as a video
     * URI once the surface exists.
     */
    String url;
    RelativeLayout playerContainer;

    public AdOverlayView(Context context, Handler handler, int initialHeight) {
        super(context);
        this.handler = handler;
        this.screenHeight = initialHeight;
        closeIcon = DrawableLoader.loadAssetDrawable(getContext(), "winad_window_btn_close.png");
        numberBackground = DrawableLoader.loadAssetDrawable(getContext(), "winad_window_num_bg.png");
        background = DrawableLoader.loadAssetDrawable(getContext(), "winad_window_background.9.png");
        // A semi-transparent black layer fills the whole overlay behind the player box; the
        // overlay stays GONE until updateViews makes it visible.
        setBackgroundColor(0x99000000);
        setVisibility(View.GONE);

        // Children are added in the order container, close button, badge, progress bar, so the
        // later ones draw on top; the container gets the nine-patch frame and later receives the
        // VideoPlayerView.
        playerContainer = new RelativeLayout(getContext());
        playerContainer.setBackgroundDrawable(background);
        addView(playerContainer);
        closeButton = new TextView(getContext());
        closeButton.setText("关闭");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setBackgroundDrawable(closeIcon);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(this);
        addView(closeButton);
        countdownView = new TextView(getContext());
        countdownView.setTextColor(Color.WHITE);
        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        countdownView.setGravity(Gravity.CENTER);
        countdownView.setBackgroundDrawable(numberBackground);
        addView(countdownView);
        // The spinner stays centred until the player is prepared, when PlayerCallbackImpl hides
        // it.
        loadingBar = new ProgressBar(getContext());
        RelativeLayout.LayoutParams loadingBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadingBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(loadingBar, loadingBarParams);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 75 dp at density 1.5 gives
     * 112.5 + 0.5 = 113 px.
     */
    private static int dpToPx(DisplayMetrics displayMetrics, int dpValue) {
        return (int) (dpValue * displayMetrics.density + 0.5);
    }

    /**
     * Sets explicit layout params on the container, badge and close button; without it they keep
     * the default params they were added with.
     */
    public final void layoutViews() {
        gravity = Gravity.CENTER_VERTICAL;
        layoutFlag = -1;
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        if (screenHeight == -1) {
            screenHeight = displayMetrics.heightPixels;
        }
        // The player box is 70% of the height and centred, with 10 dp side margins, e.g. a height
        // of 1000 px gives a 700 px box.
        int bodyHeight = (int) (screenHeight * 0.7);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, bodyHeight);

        // Worked example at density 2, width 720 px and height 1000 px: the badge sits at x = 720
        // - 150 = 570 and y = (300 >> 1) - 28 = 122, across the box's top edge. The close button
        // sits 80 px further right at x = 650. Both are 64 px squares.
        int closePositionX = displayMetrics.widthPixels - dpToPx(displayMetrics, 75);
        bodyParams.leftMargin = dpToPx(displayMetrics, 10);
        bodyParams.rightMargin = dpToPx(displayMetrics, 10);
        bodyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        int closePositionY = ((screenHeight - bodyHeight) >> 1) - dpToPx(displayMetrics, 14);

        playerContainer.setLayoutParams(bodyParams);
        RelativeLayout.LayoutParams countdownParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        countdownParams.topMargin = closePositionY;
        countdownParams.leftMargin = closePositionX;
        countdownParams.height = dpToPx(displayMetrics, 32);
        countdownParams.width = dpToPx(displayMetrics, 32);
        countdownView.setLayoutParams(countdownParams);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeButtonParams.topMargin = closePositionY;
        closeButtonParams.leftMargin = closePositionX + dpToPx(displayMetrics, 40);
        closeButtonParams.height = dpToPx(displayMetrics, 32);
        closeButtonParams.width = dpToPx(displayMetrics, 32);
        closeButton.setLayoutParams(closeButtonParams);

        if (this.measurePending) {
            this.onMeasure(View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST);
        }

    }

    /**
     * Posting through the handler puts the player setup on the handler's thread, after the caller
     * has returned.
     */
    public final void loadUrl(String url) {
        this.handler.post(new LoadUrlTask(this, url));
    }

    /**
     * Applies remainingSeconds and closable to the badge and the close button, then makes the
     * overlay visible; it runs when the URL loads and again once the player is prepared.
     */
    public final void updateViews() {
        boolean countdownVisible = this.remainingSeconds > 0;
        if (countdownVisible) {
            this.countdownView.setText(Integer.toString(this.remainingSeconds));
            this.countdownView.setVisibility(View.VISIBLE);
        } else {
            this.countdownView.setVisibility(View.GONE);
        }

        if (this.closable) {
            this.closeButton.setVisibility(View.VISIBLE);
        } else {
            this.closeButton.setVisibility(View.GONE);
        }

        this.setVisibility(View.VISIBLE);
    }

    public final void show() {
        if (!this.finishRequested) {
            this.finishRequested = true;
            this.handler.sendEmptyMessage(1);
        }
    }

    /**
     * The task fires at once and then every 1000 ms on the Timer's own thread, so it reaches the
     * views only through post; show does nothing here if LoadUrlTask has already called it.
     */
    public final void startCountdown() {
        this.countdownTask = new CountdownTask(this, this.remainingSeconds);
        (new Timer()).schedule(this.countdownTask, 0L, 1000L);
        this.show();
    }

    /**
     * Can be called from the Timer thread, because teardown goes through post and window removal
     * through the handler; a running countdown is cancelled first so it stops ticking.
     */
    public final void dismiss() {
        this.post(new ReleaseTask(this));
        if (this.countdownTask != null) {
            this.countdownTask.cancel();
            this.handler.sendEmptyMessage(2);
        } else {
            this.handler.sendEmptyMessage(2);
        }
    }

    /**
     * Runs on the view's thread through ReleaseTask. It stops playback, removes every child, drops
     * the container reference and hides the overlay.
     */
    public final void release() {
        if (this.countdownTask != null) {
            this.countdownTask.cancel();
        }
        if (this.videoView != null) {
            this.videoView.stopPlayback();
            this.videoView.setVisibility(View.GONE);
        }

        this.removeAllViews();
        this.playerContainer = null;
        this.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        dismiss();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Keeps screenHeight equal to the height the overlay was actually given.
        if (bottom - top != this.screenHeight) {
            this.screenHeight = bottom - top;
            this.measurePending = true;
            this.measurePending = false;
        } else if (bottom - top < this.screenHeight) {
            if ((this.gravity & 16) > 0 || (this.gravity & 8) > 0) {
                int newHeight = bottom - top;
                int offset = this.screenHeight - newHeight;
                if ((this.gravity & 16) > 0) {
                    offset >>= 1;

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.countdownView.getLayoutParams();
                    layoutParams.topMargin -= offset;
                    this.countdownView.setLayoutParams(layoutParams);
                } else {

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.countdownView.getLayoutParams();
                    layoutParams.topMargin -= offset;
                    this.countdownView.setLayoutParams(layoutParams);
                }

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.closeButton.getLayoutParams();
                layoutParams.topMargin -= offset;
                this.closeButton.setLayoutParams(layoutParams);
                this.screenHeight = newHeight;
            }
        }

        super.onLayout(changed, left, top, right, bottom);
    }
}
