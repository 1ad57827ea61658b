package com.lanrovo.activity;

import android.os.AsyncTask;

import com.quametec.activity.config.AppConfig;
import com.quametec.activity.util2.ApiHelper;
import com.quametec.activity.util2.PreferenceUtil;
import com.quametec.activity.view.DialogUtil;

import java.util.Collections;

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

    @Override
    protected Object doInBackground(Object... params) {
        return ApiHelper.postUserData(activity, ApiHelper.getUserEditUrl(), Collections.singletonMap("type", "4"));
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
            DialogUtil.showToast(activity, "签到成功，获得" + jsonObject.optString("score") + AppConfig.currencyName);
        } else {
            DialogUtil.showToast(activity, jsonObject.optString("errorMsg"));
        }
    }

}
