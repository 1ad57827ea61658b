package com.quametec.activity.receiver;

import android.content.Context;
import android.os.AsyncTask;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.util.UrlUtil;
import com.quametec.activity.util2.ApiHelper;
import com.quametec.activity.util2.ResponseParser;
import com.quametec.activity.view.DialogUtil;

import org.json.JSONObject;

/**
 * 任务事件上报（"install"：安装后体验，"check"：签到体验），服务器记入奖励后更新积分
 */
public final class StatisticsReporter extends AsyncTask {

    private Context context;
    private String url;

    private StatisticsReporter(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static void reportEvent(Context context, int apkAdId, String type, String packageName) {
        ZlqApplication application = (ZlqApplication) context.getApplicationContext();
        String url = AppConfig.serverUrl + "android/zlqSimple/apkReport.do" + "?imei="
                + application.getUserInfo().getUserId() + "&u=" + application.getLoginBean().getIdCard()
                + "&apkAdId=" + apkAdId + "&type=" + type + "&packageName=" + packageName + "&mouldId=2";
        new StatisticsReporter(context, url).execute();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return ResponseParser.parseResponse(UrlUtil.encode(url, UrlUtil.CHARSET));
    }

    @Override
    protected final void onPostExecute(Object data) {
        JSONObject result = (JSONObject) data;
        if (result == null) {
            return;
        }
        if (result.optString("flag").equals("true")) {
            ApiHelper.applyTaskResult(context, result);
        } else {
            DialogUtil.showToast(context, result.optString("errorMsg"));
        }
    }
}
