package com.quametec.activity.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 顶部导航栏的横向滚动视图：滚动时按位置显示或隐藏左右箭头
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View navLayout;
    private View leftArrow;
    private View rightArrow;
    private int screenWidth;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置导航内容、左右箭头，并按屏幕宽度判断箭头
     */
    public void setNavViews(View navLayout, View leftArrow, View rightArrow, Activity activity) {
        this.navLayout = navLayout;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (navLayout == null) {
            return;
        }
        leftArrow.setVisibility(l > 0 ? View.VISIBLE : View.GONE);
        rightArrow.setVisibility(navLayout.getLayoutParams().width - l > screenWidth ? View.VISIBLE : View.GONE);
    }
}
