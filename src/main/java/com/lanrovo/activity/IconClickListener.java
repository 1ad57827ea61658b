/*
 * Click handler for an icon, reaching the activity and entry JSON through its IconLoadTask. For
 * users whose invite code is "1" it opens RedActivity or InviteActivity by the activityCode value.
 */
package com.lanrovo.activity;

import android.content.Intent;
import android.view.View;

final class IconClickListener implements View.OnClickListener {
    final IconLoadTask task;

    IconClickListener(IconLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (task.activity.userData.getInviteCode().equals("1")) {
            String code = task.json.optString("activityCode");
            // A missing activityCode comes back from optString as an empty string, which this
            // check skips.
            if (code != null & !code.equals("")) {
                if ("2015_spring_hongbao".equals(code)) {
                    //                               跳转到红包霸王                 //
                    task.activity.startActivity(new Intent(task.activity, RedActivity.class));
                } else if ("2015_spring_invite".equals(code)) {
                    task.activity.startActivity(new Intent(task.activity, InviteActivity.class));
                }
            }
        }
    }
}
