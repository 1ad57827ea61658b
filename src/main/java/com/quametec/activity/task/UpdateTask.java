package com.quametec.activity.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.quametec.activity.config.AppConfig;
import com.quametec.activity.util.HttpUtil;
import com.quametec.activity.view.DialogUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 下载新版本安装包并交给系统安装
 */
public final class UpdateTask extends AsyncTask<Void, Void, File> {

    private JSONObject result;
    private Activity activity;

    public UpdateTask(JSONObject result, Activity activity) {
        this.result = result;
        this.activity = activity;
    }

    @Override
    protected File doInBackground(Void... params) {
        File apk = new File(AppConfig.loadFile(activity, "update.apk"));
        if (HttpUtil.downloadFile(result.optString("apkUrl"), apk.getAbsolutePath())) {
            return apk;
        }
        return null;
    }

    @Override
    protected void onPostExecute(File apk) {
        if (apk == null) {
            DialogUtil.showToast(activity, "下载新版本失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
