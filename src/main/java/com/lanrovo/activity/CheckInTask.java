package com.lanrovo.activity;

import android.os.AsyncTask;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.config.AppConfig2;
import com.quametec.activity.util.HttpUtil;
import com.quametec.activity.util2.ApiHelper;
import com.quametec.activity.util2.PreferenceUtil;
import com.quametec.activity.view.DialogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日签到
 */
final class CheckInTask extends AsyncTask {

    final Sign_InAct activity;

    public CheckInTask(Sign_InAct mSign_InAct) {
        super();
        this.activity = mSign_InAct;
    }

    /**
     * 提交用户操作（签到、抽奖共用）
     *
     * @param type 操作类型：4 签到，5 抽奖
     * @return JSON对象，无应答时为null
     */
    static JSONObject postUserEdit(ZlqApplication application, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", application.getLoginBean().getBankCard());
        params.put("imei", application.getUserInfo().getUserId());
        params.put("u", application.getLoginBean().getIdCard());
        params.put("type", type);
        params.put("mouldId", "2");
        String result = HttpUtil.postToUrl(ApiHelper.getUserEditUrl(), params);

        JSONObject object = null;
        try {
            object = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return postUserEdit(activity.app, "4");
    }

    @Override
    protected void onPostExecute(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        super.onPostExecute(result);
        // 请求已结束，允许再次点击签到
        PreferenceUtil.putBooleanPref(activity, "check_in", false);

        if (jsonObject == null) {
            DialogUtil.showToast(activity, "签到失败，请重试");
        } else if (jsonObject.optString("flag").equals("true")) {
            // 记录签到天数、签到状态和总积分
            activity.signDays = jsonObject.optString("checkTimes");
            activity.checkState = jsonObject.optString("isCheck");
            activity.user.setAccessKey(activity.signDays);
            activity.user.setSecretKey(activity.checkState);
            activity.user.setEmail(jsonObject.optString("totalScore"));

            activity.signTimesText.setText("您已连续签到" + activity.signDays + "天");
            activity.signImage.setImageResource(Sign_InAct.getSignDrawable(activity.signDays));
            activity.checkButton.setBackgroundResource(R.drawable.checked_over);
            activity.checkButton.setText("今日已签到");
            activity.checkButton.setEnabled(false);
            DialogUtil.showToast(activity, "签到成功，获得" + jsonObject.optString("score") + AppConfig2.currencyName);
        } else {
            DialogUtil.showToast(activity, jsonObject.optString("errorMsg"));
        }
    }

}
