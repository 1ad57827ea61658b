package com.lanrovo.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.UserInfo;
import com.quametec.activity.callback.LoginCallback;
import com.quametec.activity.util.DeviceUtil;

/**
 * 启动检查：版本检查后登录
 */
public class LoginActivity extends Activity implements LoginCallback {
    public static final String TAG = LoginActivity.class.getSimpleName();

    String deviceId;
    String channelId = "zlq";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = DeviceUtil.getDeviceId(this);
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(deviceId);
        userInfo.setNickname(Build.MODEL);
        userInfo.setAvatar(Build.VERSION.RELEASE);
        userInfo.setPhone("");
        ((ZlqApplication) getApplication()).setUserInfo(userInfo);
        if (DeviceUtil.isNetworkAvailable(this)) {
            new StartUpdateCheckTask(this).execute();
        } else {
            new OfflineDialog(this, "login");
        }
    }

    @Override
    public void onVersionChecked() {
        new LoginTask(this).execute();
    }
}
