package com.quametec.activity.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.util.UrlUtil;
import com.quametec.activity.util2.ResponseParser;

/**
 * 向服务器报告任务状态（"0"：开始下载）
 */
public final class StatusTask extends AsyncTask {

    private String url;

    public StatusTask(Activity activity, String status, String packageName, String apkName, String source) {
        ZlqApplication application = (ZlqApplication) activity.getApplication();
        url = AppConfig.serverUrl + "android/zlqSimple/apkDownload.do" + "?imei="
                + application.getUserInfo().getUserId() + "&u=" + application.getLoginBean().getIdCard()
                + "&status=" + status + "&packageName=" + packageName + "&apkName=" + apkName
                + "&source=" + source + "&mouldId=2";
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return ResponseParser.parseResponse(UrlUtil.encode(url, UrlUtil.CHARSET));
    }

    @Override
    protected final void onPostExecute(Object result) {
        Log.d("StatusTask", "------status------" + result);
    }
}
