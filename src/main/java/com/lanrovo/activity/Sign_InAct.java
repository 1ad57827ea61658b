/*
 * Daily check-in screen. onCreate reads the logged-in user from the application, shows the
 * consecutive-day count with a matching badge, and disables the button when today's check-in is
 * done. The day count comes from the user's accessKey string and the check state from its
 * secretKey string. Tapping the button in state "0" starts a CheckInTask guarded by the check_in
 * preference flag.
 */
package com.lanrovo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.util2.PreferenceUtil;
import com.quametec.activity.view.DialogUtil;

public class Sign_InAct extends Activity {
    ImageView signImage;
    ZlqApplication app;
    LoginBean user;
    /**
     * Consecutive day count as a decimal string, copied from the user's accessKey in onCreate and
     * fed to getSignDrawable.
     */
    String signDays;
    /**
     * "1" means already checked in today and "0" allows a check-in; any other value makes go_Check
     * do nothing.
     */
    String checkState;
    TextView signTimesText;
    Button checkButton;

// -------------------------------               View Start               -----------------------------------

    public void go_Back(View view) {
        finish();
    }

    public void go_Check(View view) {
        if (checkState.equals("0")) {
            // The check_in preference is an in-flight guard set to true before the task runs. A
            // second tap while it is still true shows the "too fast" toast instead of sending
            // another check-in.
            if(PreferenceUtil.getBooleanPref(this,"check_in",false)==false){
                PreferenceUtil.putBooleanPref(this, "check_in", true);
                CheckInTask task=new CheckInTask(this);
                task.execute();
            }else{
                DialogUtil.showToast(this,"操作太快，请稍等");
            }
        } else if (checkState.equals("1")) {
            DialogUtil.showToast(this, "今日已经签到过");
        }
    }

    /**
     * Maps a day count to its badge: 1 to 30 each have their own image, and every other number
     * falls back to sign0. For example, "7" gives sign7, while "45" or "0" gives sign0. A null or
     * non-numeric string, including one with spaces, makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int getSignDrawable(String signDays) {
        switch (Integer.parseInt(signDays)) {
            case 1:
                return R.drawable.sign1;
            case 2:
                return R.drawable.sign2;
            case 3:
                return R.drawable.sign3;
            case 4:
                return R.drawable.sign4;
            case 5:
                return R.drawable.sign5;
            case 6:
                return R.drawable.sign6;
            case 7:
                return R.drawable.sign7;
            case 8:
                return R.drawable.sign8;
            case 9:
                return R.drawable.sign9;
            case 10:
                return R.drawable.sign10;
            case 11:
                return R.drawable.sign11;
            case 12:
                return R.drawable.sign12;
            case 13:
                return R.drawable.sign13;
            case 14:
                return R.drawable.sign14;
            case 15:
                return R.drawable.sign15;
            case 16:
                return R.drawable.sign16;
            case 17:
                return R.drawable.sign17;
            case 18:
                return R.drawable.sign18;
            case 19:
                return R.drawable.sign19;
            case 20:
                return R.drawable.sign20;
            case 21:
                return R.drawable.sign21;
            case 22:
                return R.drawable.sign22;
            case 23:
                return R.drawable.sign23;
            case 24:
                return R.drawable.sign24;
            case 25:
                return R.drawable.sign25;
            case 26:
                return R.drawable.sign26;
            case 27:
                return R.drawable.sign27;
            case 28:
                return R.drawable.sign28;
            case 29:
                return R.drawable.sign29;
            case 30:
                return R.drawable.sign30;
        }
        return R.drawable.sign0;
    }

// -----------------------------          override methods
// ---------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (ZlqApplication) getApplication();
        user = app.getLoginBean();
        // requestWindowFeature must run before setContentView, otherwise Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign_in);
        checkButton = (Button) findViewById(R.id.activity_sign_in_check_button);
        signImage = (ImageView) findViewById(R.id.activity_sign_in_image);
        signTimesText = (TextView) findViewById(R.id.activity_sign_in_checktimes);
        // accessKey and secretKey must both be non-null, since one is parsed as an integer and the
        // other compared with equals.
        signDays = user.getAccessKey();
        signTimesText.setText("您已连续签到" + signDays + "天");
        int signDrawable = getSignDrawable(signDays);
        signImage.setImageResource(signDrawable);
        checkState = user.getSecretKey();
        if (checkState.equals("1")) {
            // In state "1" the button is unfocusable, restyled, relabelled and disabled, so
            // go_Check cannot fire from it. State "0" keeps the layout's defaults.
            checkButton.setFocusable(false);
            checkButton.setBackgroundResource(R.drawable.checked_over);
            checkButton.setText("今日已签到");
            checkButton.setEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
