/*
 * Timer task that, on firing, cancels the timer it was scheduled on and sets the main activity's
 * exitArmed flag to true.
 */
package com.lanrovo.activity;

import java.util.Timer;
import java.util.TimerTask;

final class ExpireTimerTask extends TimerTask {

    final MainActivity activity;
    final Timer timer;

    ExpireTimerTask(MainActivity mainActivity, Timer timer) {
        activity = mainActivity;
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.cancel();
        activity.exitArmed = true;
    }
}
