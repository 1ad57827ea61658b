package com.quametec.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 竖直滚动文本：文字超出高度时逐行向上滚动，滚完后从头开始
 */
public class VerticalScrollTextView extends TextView implements Runnable {

    /**
     * 每行停留时间（毫秒）
     */
    private static final long LINE_DELAY = 2000;

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(this, LINE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        int hidden = getLineCount() * getLineHeight() - getHeight() + getPaddingTop() + getPaddingBottom();
        int next = getScrollY() + getLineHeight();
        scrollTo(0, next > hidden ? 0 : next);
        postDelayed(this, LINE_DELAY);
    }

}
