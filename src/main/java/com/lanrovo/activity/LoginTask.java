/*
 * Runs the login request for LoginActivity in the background. doInBackground builds the login URL
 * from the activity's deviceId, channelId and current network type, then encodes it and parses the
 * response. onPostExecute runs on the UI thread and either applies the parsed JSON as user info
 * or, on a null result, shows a dialog and closes the activity.
 */
package com.lanrovo.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.quametec.activity.util.DeviceUtil;
import com.quametec.activity.util.UrlUtil;
import com.quametec.activity.util2.ApiHelper;
import com.quametec.activity.util2.ResponseParser;
import com.quametec.activity.view.DialogUtil;

import org.json.JSONObject;

final class LoginTask extends AsyncTask {
    final LoginActivity activity;

    LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Logs the encoded login URL; the URL is built again for the request below rather than
        // reused from here.
        Log.d(LoginActivity.TAG, new StringBuilder("***************").append(
                UrlUtil.encode(ApiHelper.getLoginUrl(this.activity, this.activity.deviceId,
                        this.activity.channelId, DeviceUtil.getNetworkType(
                                this.activity)),
                        UrlUtil.CHARSET)).toString());
        return ResponseParser.parseResponse(UrlUtil.encode(ApiHelper
                .getLoginUrl(this.activity,
                        this.activity.deviceId, this.activity.channelId,
                        DeviceUtil.getNetworkType(this.activity)), UrlUtil.CHARSET));
    }

    @Override
    protected final void onPostExecute(Object data) {
        // A null result goes to the dialog-and-finish branch; the early return on success keeps
        // the activity open.
        JSONObject result = (JSONObject) data;
        super.onPostExecute(result);
        if (result != null) {
            Log.d(LoginActivity.TAG, "------login-------" + result);
            ApiHelper.applyUserInfo(this.activity,
                    result);
            return;
        }
        DialogUtil.showDialog(this.activity, "");
        this.activity.finish();
    }
}
