/*
 * Click handler for an activity entry. It acts only when the logged-in user's invite code is
 * exactly "1". It then reads activityCode from the entry's JSON and opens RedActivity or
 * InviteActivity for the two known codes; any other code does nothing.
 */
package com.lanrovo.activity;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

final class ActivityEntryClickListener implements View.OnClickListener {
    final MainActivity activity;
    final JSONObject activityJson;

    ActivityEntryClickListener(MainActivity activity, JSONObject activityJson) {
        this.activity = activity;
        this.activityJson = activityJson;
    }

    @Override
    public void onClick(View v) {
        if (activity.userData.getInviteCode().equals("1")) {
            String code = activityJson.optString("activityCode");
            // optString yields an empty string rather than null for a missing key, so the
            // emptiness test is what skips entries without a code.
            if (code != null & !code.equals("")) {
                if ("2015_spring_hongbao".equals(code)) {
                    //                               跳转到红包霸王                 //
                    activity.startActivity(new Intent(activity, RedActivity.class));
                } else if ("2015_spring_invite".equals(code)) {
                    activity.startActivity(new Intent(activity, InviteActivity.class));
                }
            }
        }
    }
}
