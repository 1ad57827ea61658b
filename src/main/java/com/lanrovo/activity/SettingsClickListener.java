package com.lanrovo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    final IntentActivity activity;
    /** 从这里打开系统设置（积分墙SDK的网络未连接页面也用它） */
    private final Context context;

    SettingsClickListener(IntentActivity activity) {
        this.activity = activity;
        this.context = activity.context;
    }

    public SettingsClickListener(Context context) {
        this.activity = null;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        this.context.startActivity(new Intent("android.settings.SETTINGS"));
    }
}
