/*
 * Sends one background request for InviteActivity. The request is built from the server URL, the
 * user id passed as imei, the login channel passed as name, and a fixed mouldId of 2. On any
 * non-null parsed response it sets the "makeApk_frist" preference to true.
 */
package com.lanrovo.activity;

import android.os.AsyncTask;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.util.UrlUtil;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.util2.PreferenceUtil;
import com.quametec.activity.util2.ResponseParser;

final class MakeApkTask extends AsyncTask {
    final InviteActivity activity;

    MakeApkTask(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The application context must be a ZlqApplication whose user info and login bean are
        // already set, because both are dereferenced while building the URL.
        return ResponseParser.parseResponse(UrlUtil
                .encode(new StringBuilder(AppConfig.serverUrl).append(
                        "android/zlqSimple/makeApk.do?imei=").append(
                        (((ZlqApplication) this.activity.getApplicationContext())
                                .getUserInfo()).getUserId()).append("&name=").append(
                        (((ZlqApplication) this.activity.getApplicationContext())
                                .getLoginBean()).getChannel()).append(
                        "&mouldId=2").toString(), UrlUtil.CHARSET));
    }

    @Override
    protected final void onPostExecute(Object data) {
        super.onPostExecute(data);
        // A null response leaves the preference unchanged.
        if (data != null) {
            PreferenceUtil.putBooleanPref(this.activity, "makeApk_frist", true);
        }
    }
}
