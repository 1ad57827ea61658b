/*
 * Callback for a float-valued spend started for InstroActivity. When the response balance is
 * exactly 0.0f, it runs a ReportTask with the amount as String.valueOf text and code "8"; failures
 * are ignored.
 */
package com.lanrovo.activity;

import com.sydedor.AdPublisher.SpendNotifier;
import com.quametec.activity.task.ReportTask;

final class SpendResponseListener implements SpendNotifier {
    final InstroActivity activity;
    final float amount;

    SpendResponseListener(InstroActivity activity, float amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public final void GetSpendResponse(String message, float balance) {
        if (balance == 0.0f) {
            // String.valueOf keeps the float form, so an amount of 100f is sent as "100.0".
            new ReportTask(this.activity,
                    String.valueOf(this.amount), "8",
                    this.activity.appList, "",
                    "com.sydedor.AdPublisher")
                    .execute();
        }
    }

    @Override
    public final void GetSpendResponseFailed(String message) {
    }
}
