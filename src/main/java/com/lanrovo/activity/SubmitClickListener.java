/*
 * Click handler for the personal-info form. It copies the nickname and phone text into the
 * PersonalActivity and maps the displayed sex label to "0" or "1". Checks run in order (nickname,
 * then sex, then phone), and the first failure shows a toast and stops. Only when all pass does it
 * start a SavePersonalInfoTask.
 */
package com.lanrovo.activity;

import android.view.View;
import android.widget.Toast;

final class SubmitClickListener implements View.OnClickListener {

    final PersonalActivity activity;

    SubmitClickListener(PersonalActivity personalActivity) {
        activity = personalActivity;
    }

    @Override
    public void onClick(View v) {

        activity.nicknameValue = activity.nicknameEdit.getText().toString();
        activity.phoneValue = activity.phoneEdit.getText().toString();

        // A label other than the two recognised values leaves sexValue at whatever it held before.
        if (activity.sexView.getText().equals("男")) {
            activity.sexValue = "0";
        } else if (activity.sexView.getText().equals("女")) {
            activity.sexValue = "1";
        }

        if (activity.nicknameValue == null || activity.nicknameValue.equals("")) {
            Toast.makeText(activity, "请输入昵称", Toast.LENGTH_SHORT).show();
        } else {
            // "未设置" is the unset label; an unset sex blocks saving even with a valid nickname.
            if (activity.sexView.getText().equals("未设置")) {
                Toast.makeText(activity, "请选择性别", Toast.LENGTH_SHORT).show();
            } else {
                // The phone must be exactly 11 characters and start with "1". For example,
                // "13800000000" passes and "23800000000" fails. The remaining characters are not
                // checked to be digits.
                if(activity.phoneValue == null || (activity.phoneValue.length() !=  11) ||activity.phoneValue.equals("")||activity.phoneValue
                        .startsWith("1")==false){
                    Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();

                }else {
                    new SavePersonalInfoTask(activity).execute();
                }
            }
        }
    }
}
