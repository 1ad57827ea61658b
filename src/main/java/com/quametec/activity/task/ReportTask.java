package com.quametec.activity.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.quametec.activity.bean.ItemBean;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.util2.ApiHelper;
import com.quametec.activity.util2.PackageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 积分墙积分转入：把从积分墙扣下的积分报给服务器，服务器为用户加上同样的积分
 */
public final class ReportTask extends AsyncTask<Void, Void, JSONObject> {

    private Context context;
    private String amount, code, apkName, packageName;
    private List appList;

    /**
     * @param amount 扣下的积分
     * @param code   积分墙的来源编号（与 AdSourceUtil 的 0 玛丽、1 万普同列：9 中亿、5 贝多、3 点彩、7 赢告、8 大头鸟）
     * @param appList 已记录的本机应用，新装的应用随上报一起记下
     */
    public ReportTask(Context context, String amount, String code, List appList,
                      String apkName, String packageName) {
        this.context = context;
        this.amount = amount;
        this.code = code;
        this.appList = appList;
        this.apkName = apkName;
        this.packageName = packageName;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        // 上次上报以来新装的应用（没有则为积分墙本身）
        List apps = PackageUtil.syncInstalledApps((Activity) context, appList, apkName, packageName);
        StringBuilder packages = new StringBuilder();
        for (Object app : apps) {
            packages.append(packages.length() == 0 ? "" : ",").append(((ItemBean) app).getCode());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("score", amount);
        map.put("adType", code);
        map.put("apps", packages.toString());
        return ApiHelper.postUserData(context, AppConfig.serverUrl + "android/zlqSimple/reportScoreAds.do", map);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (result != null && "true".equals(result.optString("flag"))) {
            ApiHelper.applyTaskResult(context, result);
        }
    }
}
