package com.lanrovo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;

/**
 * 个人信息：昵称、性别、手机号
 */
public class PersonalActivity extends Activity implements View.OnClickListener, DialogInterface.OnClickListener {
    public static final String TAG = PersonalActivity.class.getSimpleName();

    private static final String[] SEXES = {"男", "女"};

    EditText phoneEdit;
    EditText nicknameEdit;
    TextView sexView;
    /**
     * 提交时由 SubmitClickListener 填入：昵称、手机号和性别（男 0，女 1）
     */
    String nicknameValue;
    String phoneValue;
    String sexValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        LoginBean loginBean = ((ZlqApplication) getApplication()).getLoginBean();
        nicknameEdit = (EditText) findViewById(R.id.activity_personal_nickname);
        sexView = (TextView) findViewById(R.id.activity_personal_sex);
        phoneEdit = (EditText) findViewById(R.id.activity_personal_phone);
        nicknameEdit.setText(loginBean.getUid());
        sexView.setText("0".equals(loginBean.getUsername()) ? "男" : "1".equals(loginBean.getUsername()) ? "女" : "未设置");
        phoneEdit.setText(loginBean.getPassword());
        phoneEdit.setCursorVisible(false);
        phoneEdit.setOnClickListener(new CursorClickListener(this));
        sexView.setOnClickListener(this);
        findViewById(R.id.activity_personal_submit).setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * 点击性别：选择男或女
     */
    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(this).setItems(SEXES, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        sexView.setText(SEXES[which]);
    }
}
