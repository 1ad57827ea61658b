/*
 * Click handler that opens the system settings screen. Its context comes either from an
 * OfflineDialog or is passed in directly; the second constructor leaves dialog null.
 */
package com.lanrovo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    final OfflineDialog dialog;
    /** 从这里打开系统设置（积分墙SDK的网络未连接页面也用它） */
    private final Context context;

    SettingsClickListener(OfflineDialog dialog) {
        this.dialog = dialog;
        this.context = dialog.context;
    }

    public SettingsClickListener(Context context) {
        this.dialog = null;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        this.context.startActivity(new Intent("android.settings.SETTINGS"));
    }
}
