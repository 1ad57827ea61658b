package com.quametec.activity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quametec.activity.task.UpdateTask;

import org.json.JSONObject;

/**
 * 新版本提示对话框：立即更新则下载新版本并交给系统安装
 */
public final class UpdateDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private Activity activity;

    /**
     * 版本信息（vCode、apkUrl）
     */
    private JSONObject json;

    public UpdateDialog(Activity activity, JSONObject json) {
        super(activity);
        this.activity = activity;
        this.json = json;
        setTitle("发现新版本" + json.optString("vCode"));
        setMessage("是否立即下载更新？");
        setButton(BUTTON_POSITIVE, "立即更新", this);
        setButton(BUTTON_NEGATIVE, "以后再说", this);
        show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            new UpdateTask(json, activity).execute();
        }
    }
}
