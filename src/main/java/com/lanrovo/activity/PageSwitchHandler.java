/*
 * Handler that moves the main ViewPager to the page index carried in each message's what field, on
 * the looper thread the handler runs on.
 */
package com.lanrovo.activity;

import android.os.Handler;
import android.os.Message;

final class PageSwitchHandler extends Handler {

    final MainActivity activity;

    PageSwitchHandler(final MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void handleMessage(final Message msg) {
        activity.viewPager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }
}
