/*
 * Runs the startup version check for LoginActivity. doInBackground fetches and parses the version
 * URL, and onPostExecute picks a path. A null result shows a dialog and finishes the activity.
 * With flag "true", a non-empty maintain text is shown in an ExitConfirmDialog that outside
 * touches cannot cancel. Otherwise a forced update to a different version starts an UpdateTask,
 * and every other case stores today's check date and calls onVersionChecked. Any flag other than
 * "true" starts a LoginTask instead.
 */
package com.lanrovo.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;

import com.quametec.activity.callback.LoginCallback;
import com.quametec.activity.util.UrlUtil;
import com.quametec.activity.dialog.ExitConfirmDialog;
import com.quametec.activity.task.UpdateTask;
import com.quametec.activity.util2.ApiHelper;
import com.quametec.activity.util.DateUtil;
import com.quametec.activity.util2.PreferenceUtil;
import com.quametec.activity.util2.ResponseParser;
import com.quametec.activity.util2.VersionUtil;
import com.quametec.activity.view.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class StartUpdateCheckTask extends AsyncTask {
    final LoginActivity activity;

    StartUpdateCheckTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return ResponseParser.parseResponse(UrlUtil.encode(ApiHelper
                .getVersionUrl(this.activity),
                UrlUtil.CHARSET));
    }

    @Override
    protected final void onPostExecute(Object data) {
        JSONObject result = (JSONObject) data;
        super.onPostExecute(result);
        if (result != null) {
            Log.d(LoginActivity.TAG, "------update------" + result);
            try {
                // getString throws JSONException if flag is missing. The outer handler catches it,
                // and then no task, callback or dialog follows.
                if (result.getString("flag").equals("true")) {
                    Activity act = this.activity;
                    // The activity serves both as the Activity used for dialogs and preferences
                    // and as the LoginCallback notified below.
                    LoginCallback callback = this.activity;
                    String maintain = result.optString("maintain");
                    // optString returns "" for an absent key, so both checks treat a missing
                    // maintain field as no maintenance text.
                    if (maintain == null || maintain.equals("")) {
                        String ver = VersionUtil.getVersionName(act);
                        Log.d("version", "------version-------" + ver);
                        try {
                            // Only a forced update of a different version starts the download
                            if (ver.equals(result.getString("vCode"))
                                    || !result.getString("force").equals("1")) {
                                PreferenceUtil.putStringPref(act, "check_Date",
                                        DateUtil.getCurrentDate());
                                callback.onVersionChecked();
                                return;
                            }
                            new UpdateTask(result, act).execute();
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        DisplayMetrics dm = new DisplayMetrics();
                        // The display metrics are passed to the dialog, so they are read from the
                        // activity's default display before the dialog is built.
                        act.getWindowManager().getDefaultDisplay().getMetrics(
                                dm);
                        ExitConfirmDialog eDialog = new ExitConfirmDialog(act,
                                dm, maintain);
                        eDialog.setCanceledOnTouchOutside(false);
                        eDialog.show();
                    }
                } else {
                    new LoginTask(this.activity).execute();
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        } else {
            DialogUtil.showDialog(this.activity,
                    "");
            this.activity.finish();
        }
    }
}
