/*
 * Runs when the opened red packet is tapped: it refreshes the caller through the dialog's
 * callback, then dismisses the dialog.
 */
package com.quametec.activity.dialog;

import android.view.View;

/**
 * 拆完红包关闭窗口
 */
final class RedPacketCloseListener implements View.OnClickListener {

    final RedPacketTask task;

    public RedPacketCloseListener(RedPacketTask mRedPacketTask) {
        this.task = mRedPacketTask;
    }

    @Override
    public void onClick(View v) {
        // The refresh runs before the dismiss, so the caller updates while the dialog is still
        // showing.
        task.dialog.callback.refresh();
        task.dialog.dismiss();
    }

}
