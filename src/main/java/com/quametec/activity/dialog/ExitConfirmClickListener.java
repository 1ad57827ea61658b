/*
 * Closes the exit dialog and then finishes the Activity that owns it.
 */
package com.quametec.activity.dialog;

import android.view.View;

/**
 * 退出确定点击
 */
final class ExitConfirmClickListener implements View.OnClickListener {

    final ExitConfirmDialog dialog;

    public ExitConfirmClickListener(ExitConfirmDialog mExitConfirmDialog) {
        this.dialog = mExitConfirmDialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before its Activity is finished.
        dialog.dismiss();
        dialog.activity.finish();
    }
}
