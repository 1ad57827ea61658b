package com.lanrovo.activity;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final IntentActivity activity;

    SettingsClickListener(IntentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.context.startActivity(new Intent("android.settings.SETTINGS"));
    }
}
