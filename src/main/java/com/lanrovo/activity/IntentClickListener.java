package com.lanrovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.quametec.activity.util.DeviceUtil;

final class IntentClickListener implements View.OnClickListener {
    final IntentActivity activity;

    IntentClickListener(IntentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Log.d("intent", "where_from------" + this.activity.source);
        if (this.activity.source.equals("login")) {
            this.activity.shouldRefresh = DeviceUtil
                    .isNetworkAvailable(this.activity.context);
            if (this.activity.shouldRefresh) {
                this.activity.context.startActivity(new Intent(
                        this.activity.context, LoginActivity.class));
                this.activity.dismiss();
                ((Activity) this.activity.context).finish();
            }
        }
        if (this.activity.source.equals("main")) {
            this.activity.shouldRefresh = DeviceUtil
                    .isNetworkAvailable(this.activity.context);
            if (this.activity.shouldRefresh) {
                this.activity.dismiss();
                ((Activity) this.activity.context).finish();
            }
        }
    }
}
