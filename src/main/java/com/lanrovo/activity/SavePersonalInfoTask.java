package com.lanrovo.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.util2.ApiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 保存个人信息（昵称、性别、手机号）
 */
final class SavePersonalInfoTask extends AsyncTask<Void, Void, JSONObject> {

    final PersonalActivity activity;

    SavePersonalInfoTask(PersonalActivity personalActivity) {
        activity = personalActivity;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "1");
        map.put("nickname", activity.nicknameValue);
        map.put("sex", activity.sexValue);
        map.put("phoneNo", activity.phoneValue);
        return ApiHelper.postUserData(activity, ApiHelper.getUserEditUrl(), map);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (result != null && "true".equals(result.optString("flag"))) {
            LoginBean loginBean = ((ZlqApplication) activity.getApplication()).getLoginBean();
            loginBean.setUid(activity.nicknameValue);
            loginBean.setUsername(activity.sexValue);
            loginBean.setPassword(activity.phoneValue);
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, result == null ? "保存失败，请重试" : result.optString("errorMsg"),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
