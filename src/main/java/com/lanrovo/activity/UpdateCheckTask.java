/*
 * Version check for the main screen. doInBackground builds and encodes the version URL and passes
 * it to ResponseParser, and onPostExecute reads the JSON on the UI thread. A dialog appears only
 * when flag is "true" and vCode differs from the installed version name. A null result shows a
 * failure toast and finishes the activity.
 */
package com.lanrovo.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.quametec.activity.util.UrlUtil;
import com.quametec.activity.util2.ApiHelper;
import com.quametec.activity.util2.ResponseParser;
import com.quametec.activity.util2.VersionUtil;
import com.quametec.activity.view.DialogUtil;
import com.quametec.activity.view.UpdateDialog;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckTask extends AsyncTask {

    final MainActivity activity;

    UpdateCheckTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        String url = ApiHelper.getVersionUrl(activity);
        return ResponseParser.parseResponse(UrlUtil.encode(url, UrlUtil.CHARSET));
    }

    @Override
    protected void onPostExecute(final Object o) {
        JSONObject json = (JSONObject) o;
        super.onPostExecute(json);
        if (json != null) {
            Log.d(MainActivity.TAG, "------update------" + json);
            try {
                // getString throws JSONException if flag or vCode is missing; the catch only
                // prints it, so neither a toast nor a dialog appears.
                if (json.getString("flag").equals("true")) {
                    // Exact string comparison, so "1.2" against "1.2.0" counts as different and
                    // opens the dialog.
                    if (!VersionUtil.getVersionName(activity)
                            .equals(json.getString("vCode"))) {
                        new UpdateDialog(activity, json);
                    } else {
                        DialogUtil.showToast(activity, "已是最新版本,不需要更新");
                    }
                } else {
                    DialogUtil.showToast(activity, "已是最新版本,不需要更新");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            DialogUtil.showToast(activity, "检查更新失败");
            activity.finish();
        }
    }
}
