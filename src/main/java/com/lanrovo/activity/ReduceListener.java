/*
 * Callback for an SDK deduction of a known integer amount for InstroActivity. When reduceSuccess
 * reports code 0, it runs a ReportTask with the formatted amount and code "5"; failures are
 * ignored.
 */
package com.lanrovo.activity;

import android.util.Log;

import com.bb.dd.listener.IReduceListener;
import com.quametec.activity.task.ReportTask;
import com.quametec.activity.util2.ChannelUtil;

final class ReduceListener implements IReduceListener {
    final int amount;
    final InstroActivity activity;

    ReduceListener(InstroActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public final void reduceFailed(int code) {
    }

    @Override
    public final void reduceSuccess(int code) {
        Log.d(
                "",
                "--------贝多余额查询----" + code + "-------");
        // Any nonzero code, even though it arrives through reduceSuccess, starts nothing.
        if (code == 0) {
            new ReportTask(this.activity,
                    ChannelUtil.formatAmount(this.amount), "5",
                    this.activity.appList, "", "").execute();
        }
    }
}
