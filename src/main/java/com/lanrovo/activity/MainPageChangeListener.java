/*
 * Keeps the main screen's dot indicator in step with its ViewPager, storing each selected position
 * in pageCounter.
 */
package com.lanrovo.activity;

import android.support.v4.view.ViewPager;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onPageSelected(int pos) {
        activity.pageCounter.getAndSet(pos);
        // Every dot other than pos is reset; e.g. with 3 dots and pos 1, dot 1 is pressed and dots
        // 0 and 2 are normal. pos must be below dots.length.
        for (int i = 0; i < activity.dots.length; i++) {
            activity.dots[pos].setBackgroundResource(R.drawable.check_press);
            if (pos != i) {
                activity.dots[i].setBackgroundResource(R.drawable.check_normal);
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
}
