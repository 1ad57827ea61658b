package com.lanrovo.activity;

import android.os.AsyncTask;
import android.view.View;

import com.quametec.activity.util2.ApiHelper;
import com.quametec.activity.view.DialogUtil;

import java.util.Collections;

import org.json.JSONObject;

/**
 * 点击转盘：向服务器抽奖，按抽中的结果转动转盘
 */
final class CrazyClickListener implements View.OnClickListener {

    final CrazyActivity activity;

    CrazyClickListener(CrazyActivity crazyActivity) {
        activity = crazyActivity;
    }

    @Override
    public void onClick(View v) {
        // 转动中不再抽奖
        if (activity.spinning) {
            return;
        }
        activity.spinning = true;
        new LotteryTask().execute();
    }

    /**
     * 抽奖请求
     */
    private final class LotteryTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            return ApiHelper.postUserData(activity, ApiHelper.getUserEditUrl(), Collections.singletonMap("type", "5"));
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (result == null) {
                DialogUtil.showToast(activity, "抽奖失败，请重试");
                activity.spinning = false;
                return;
            }
            int prize = ApiHelper.parseLotteryResult(activity, (JSONObject) result);
            // 显示剩余抽奖次数
            activity.wheelCountText.setText(activity.userData.getSalt().equals("1") ? "1次" : "0次");
            if (prize > 0) {
                activity.rotateWheel(prize);
            } else {
                activity.spinning = false;
            }
        }
    }

}
