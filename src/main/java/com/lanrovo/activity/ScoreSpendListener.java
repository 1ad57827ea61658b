/*
 * Handles the result of the spend started by ScoreRewardListener, reaching InstroActivity through
 * that listener. It runs a ReportTask with code "7" once the SDK reports a zero balance left.
 */
package com.lanrovo.activity;

import android.util.Log;

import com.evrafen.yingao.offers.SpendScoreListener;
import com.quametec.activity.task.ReportTask;
import com.quametec.activity.util2.ChannelUtil;

final class ScoreSpendListener implements SpendScoreListener {
    final int amount;
    final ScoreRewardListener listener;

    ScoreSpendListener(ScoreRewardListener listener, int amount) {
        this.listener = listener;
        this.amount = amount;
    }

    @Override
    public final void ConsumptionLose(String message) {
    }

    @Override
    public final void ConsumptionSuccess(int spent, int balance) {
        Log.d("", "---arg0-----arg1---    " + spent + "    " + balance);
        // The test is on balance, not spent. For example, spent 50 with balance 0 starts the task,
        // while balance 10 does not. The amount sent is the one stored at construction.
        if (balance == 0) {
            new ReportTask(
                    this.listener.activity,
                    ChannelUtil.formatAmount(this.amount), "7",
                    this.listener.activity.appList, "",
                    "com.winad.android").execute();
        }
    }
}
