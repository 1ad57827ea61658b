/*
 * Loops for as long as activity.autoScroll stays true. Each pass sends activity.handler an empty
 * message whose code is the current page counter, then calls MainActivity.nextPageAfterPause.
 */
package com.lanrovo.activity;

final class PollingRunnable implements Runnable {

    final MainActivity activity;

    PollingRunnable(final MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        while (activity.autoScroll) {
            if (activity.autoScroll) {
                activity.handler.sendEmptyMessage(activity.pageCounter.get());
                MainActivity.nextPageAfterPause(activity);
            }
        }
    }
}
