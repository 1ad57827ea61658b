/*
 * Click handler for the exchange dialog's confirm button. It checks the typed account against the
 * exchange type ("call", "zfb" or "qb"), compares the user's balance with the points needed, and
 * then starts an ExchangeTask with type code "0", "1" or "2". The confirm button is disabled once
 * a task starts. Problems are reported with a toast, and the dialog stays open.
 */
package com.quametec.activity.dialog;

import android.view.View;
import android.widget.Toast;

/**
 * 兑换申请按钮点击事件
 */
final class ExchangeClickListener implements View.OnClickListener {

    /**
     * Shared dialog whose fields are read here: application, accountInput, exchangeType, amount,
     * amountText, context and confirmButton.
     */
    final ExchangeDialog dialog;

    public ExchangeClickListener(ExchangeDialog mExchangeDialog) {
        this.dialog = mExchangeDialog;
    }

    @Override
    public void onClick(View v) {
        // The balance is parsed from the login bean's getEmail() value, which ExchangeTask
        // overwrites with the server's totalScore after a successful exchange, so it must hold a
        // numeric string.
        float userScore = Float.parseFloat(dialog.application.getLoginBean().getEmail());
        String accountNumber = dialog.accountInput.getText().toString();

        // An empty account shows a message worded for the exchange type; for any other type
        // nothing is shown.
        if (accountNumber == null || accountNumber.equals("")) {
            if (dialog.exchangeType.equals("call")) {
                Toast.makeText(dialog.context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else if (dialog.exchangeType.equals("zfb")) {
                Toast.makeText(dialog.context, "请输入正确的支付宝号", Toast.LENGTH_SHORT).show();
            } else if (dialog.exchangeType.equals("qb")) {
                Toast.makeText(dialog.context, "请输入正确的QQ号", Toast.LENGTH_SHORT).show();
            }
        } else {
            /**
             * 支付宝兑换所需积分（兑换积分另加50）
             */
            float zfbPoints;

            // Phone top-up only requires the number to be exactly 11 characters; no check is made
            // that they are digits.
            if (dialog.exchangeType.equals("call")) {
                if (accountNumber.length() != 11) {
                    Toast.makeText(dialog.context, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    // The amount goes through a string to get a float, so it can be compared with
                    // the float balance.
                    if (userScore >= Float.parseFloat("" + dialog.amount)) {
                        new ExchangeTask(dialog, "0", "" + dialog.amount,
                                dialog.amountText, accountNumber).execute();
                        // Disabling the button after the task starts stops a second submission
                        // while the request is running; ExchangeTask dismisses the dialog when the
                        // request finishes.
                        dialog.confirmButton.setFocusable(false);
                        dialog.confirmButton.setClickable(false);
                    } else {
                        Toast.makeText(dialog.context, "余额不足，快去赚钱吧", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (dialog.exchangeType.equals("zfb")) {
                // This exchange costs 50 points more than the amount. For example, an amount of
                // 100 needs 150, which is sent as "150.0" because the value is a float.
                zfbPoints = dialog.amount + 50;

                if (accountNumber.length() == 11) {
                    if (userScore >= zfbPoints) {
                        new ExchangeTask(dialog, "1", "" + zfbPoints,
                                dialog.amountText, accountNumber).execute();
                        dialog.confirmButton.setFocusable(false);
                        dialog.confirmButton.setClickable(false);
                    } else {
                        Toast.makeText(dialog.context, "余额不足，快去赚钱吧", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (accountNumber.contains("@")) {
                        if (userScore >= zfbPoints) {
                            new ExchangeTask(dialog, "1", "" + zfbPoints,
                                    dialog.amountText, accountNumber).execute();
                            dialog.confirmButton.setFocusable(false);
                            dialog.confirmButton.setClickable(false);
                        } else {
                            Toast.makeText(dialog.context, "余额不足，快去赚钱吧", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(dialog.context, "请输入正确的支付宝号！", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (dialog.exchangeType.equals("qb")) {
                // The QQ exchange has no format check, so any non-empty account goes straight to
                // the balance check.
                if (userScore >= Float.parseFloat("" + dialog.amount)) {
                    new ExchangeTask(dialog, "2", "" + dialog.amount,
                            dialog.amountText, accountNumber).execute();
                    dialog.confirmButton.setFocusable(false);
                    dialog.confirmButton.setClickable(false);
                } else {
                    Toast.makeText(dialog.context, "余额不足，快去赚钱吧", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
