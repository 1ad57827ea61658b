/*
 * Receives the outcome of the deduction started by IntegralCheckListener and, on success, runs a
 * ReportTask carrying the amount that was deducted.
 */
package com.lanrovo.activity;

import com.quametec.activity.task.ReportTask;
import com.zy.phone.net.Integral;

final class IntegralMinusListener implements Integral {
    final IntegralCheckListener parent;
    final String integral;

    IntegralMinusListener(IntegralCheckListener parent, String integral) {
        this.parent = parent;
        this.integral = integral;
    }

    @Override
    public final void retAddIntegral(String status, String value) {
    }

    @Override
    public final void retCheckIntegral(String status, String value) {
    }

    @Override
    public final void retMinusIntegral(String status, String value) {
        // Both the status and the returned value must equal "0"; any other pair starts no task.
        if (status.equals("0") && value.equals("0")) {
            // The amount is the original balance string kept from the check, passed with code "9"
            // and the activity's appList.
            new ReportTask(this.parent.activity,
                    this.integral, "9", this.parent.activity.appList, "", "")
                    .execute();
        }
    }
}
