/*
 * Callback for a balance check from an SDK. When the status is "0" and the balance is positive, it
 * asks the SDK to deduct that whole balance and hands the result to an IntegralMinusListener that
 * shares this activity.
 */
package com.lanrovo.activity;

import com.zy.phone.SDKInit;
import com.zy.phone.net.Integral;

final class IntegralCheckListener implements Integral {
    final InstroActivity activity;

    IntegralCheckListener(InstroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void retAddIntegral(String status, String value) {
    }

    @Override
    public final void retCheckIntegral(String status, String balance) {
        if (status.equals("0")) {
            // Deduct the full positive balance
            if (!(balance == null || balance.equals("")
                    || Integer.parseInt(balance) <= 0)) {
                // Example: a balance of "120" passes the check and all 120 is deducted. "0", "" or
                // "-5" stop before this line, and a non-numeric balance makes parseInt throw
                // NumberFormatException.
                SDKInit.minusIntegral(new IntegralMinusListener(this, balance), balance);
            }
        }
    }

    @Override
    public final void retMinusIntegral(String status, String value) {
    }
}
