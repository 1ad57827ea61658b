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

        activity.sexValue = activity.nicknameEdit.getText().toString();
        activity.nicknameValue = activity.phoneEdit.getText().toString();

        if (activity.sexView.getText().equals("男")) {
            activity.phoneValue = "0";
        } else if (activity.sexView.getText().equals("女")) {
            activity.phoneValue = "1";
        }

        if (activity.sexValue == null || activity.sexValue.equals("")) {
            Toast.makeText(activity, "请输入昵称", Toast.LENGTH_SHORT).show();
        } else {
            if (activity.sexView.getText().equals("未设置")) {
                Toast.makeText(activity, "请选择性别", Toast.LENGTH_SHORT).show();
            } else {
                if(activity.nicknameValue == null || (activity.nicknameValue.length() !=  11) ||activity.nicknameValue.equals("")||activity.nicknameValue
                        .startsWith("1")==false){
                    Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();

                }else {
                    new SavePersonalInfoTask(activity).execute();
                }
            }
        }
    }
}
