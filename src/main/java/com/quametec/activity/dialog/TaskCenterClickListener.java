/*
 * Opens ActivityCenterTaskAct from the dialog's context when the button is tapped, then dismisses
 * the dialog.
 */
package com.quametec.activity.dialog;

import android.content.Intent;
import android.view.View;

import com.lanrovo.activity.ActivityCenterTaskAct;

/**
 * 点击前往任务中心
 */
final class TaskCenterClickListener implements View.OnClickListener {

    final TaskCenterDialog dialog;

    public TaskCenterClickListener(TaskCenterDialog mTaskCenterDialog) {
        this.dialog = mTaskCenterDialog;
    }

    @Override
    public void onClick(View v) {
        // The intent is started from the dialog's stored context. The dismiss comes after the
        // start, so the dialog closes once the new screen has been requested.
        Intent intent = new Intent(dialog.context, ActivityCenterTaskAct.class);
        dialog.context.startActivity(intent);
        dialog.dismiss();
    }

}
