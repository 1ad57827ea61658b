/*
 * Follows the same pattern through a different SDK interface. It holds the amount deducted for
 * InstroActivity and, when reduceSuccess reports code 0, runs a ReportTask with code "3" and a
 * fixed package-style identifier as its last argument.
 */
package com.lanrovo.activity;

import android.util.Log;

import com.dc.wall.IReduceMoneyNotifier;
import com.quametec.activity.task.ReportTask;
import com.quametec.activity.util2.ChannelUtil;

final class ReduceMoneyNotifier implements IReduceMoneyNotifier {
    final int amount;
    final InstroActivity activity;

    ReduceMoneyNotifier(InstroActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    /**
     * Failures are ignored, so a failed deduction starts no task.
     */
    @Override
    public final void reduceFailed(int code) {
    }

    @Override
    public final void reduceSuccess(int code) {
        Log.d("", "" + code + "-------");
        if (code == 0) {
            new ReportTask(
                    this.activity,
                    ChannelUtil.formatAmount(this.amount), "3",
                    this.activity.appList, "",
                    "com.diancai.wall").execute();
        }
    }
}
