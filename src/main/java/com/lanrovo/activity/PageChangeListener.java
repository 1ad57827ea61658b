package com.lanrovo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 兑换页滑动切换时，勾选当前的兑换方式（0 话费，1 支付宝）
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ExchangeActivity activity;

    PageChangeListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        activity.huafeiCheck.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        activity.zhifubaoCheck.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    public void onPageScrollStateChanged(int state) {
    }
}
