package com.lanrovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.quametec.activity.util.DeviceUtil;

final class RetryClickListener implements View.OnClickListener {
    final OfflineDialog dialog;

    RetryClickListener(OfflineDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Log.d("intent", "where_from------" + this.dialog.source);
        if (this.dialog.source.equals("login")) {
            this.dialog.networkAvailable = DeviceUtil
                    .isNetworkAvailable(this.dialog.context);
            if (this.dialog.networkAvailable) {
                this.dialog.context.startActivity(new Intent(
                        this.dialog.context, LoginActivity.class));
                this.dialog.dismiss();
                ((Activity) this.dialog.context).finish();
            }
        }
        if (this.dialog.source.equals("main")) {
            this.dialog.networkAvailable = DeviceUtil
                    .isNetworkAvailable(this.dialog.context);
            if (this.dialog.networkAvailable) {
                this.dialog.dismiss();
                ((Activity) this.dialog.context).finish();
            }
        }
    }
}
