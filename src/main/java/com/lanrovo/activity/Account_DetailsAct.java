/*
 * Shows the email from the application's shared login bean in a text view, then fills a frame with
 * an account-details fragment. The fragment manager is first asked for a fragment under the
 * fragment class's simple name, and only when none is found is a fresh one built by reflection.
 * Whatever results is swapped into the frame.
 */
package com.lanrovo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.fragment.account.AccountDetailsFragment;

public class Account_DetailsAct extends FragmentActivity {

    public static final String TAG = Account_DetailsAct.class.getSimpleName();

    /**
     * 返回上一个界面
     *
     * @param v
     */
    public void go_Back(View v) {
        finish();
    }

    private ZlqApplication app;
    private LoginBean userData;
    private TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, so it comes ahead of super.onCreate and the layout
        // inflation; asking for a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detailsact);
        app = (ZlqApplication) getApplication();
        userData = app.getLoginBean();



        balanceText = (TextView) findViewById(R.id.activity_account_detailsact_Text_Num);
        // Requires the application to already hold a login bean, and the text view displays that
        // bean's email string.
        balanceText.setText(userData.getEmail());

        FragmentManager fragmentManager = getSupportFragmentManager();
        String contentTag = AccountDetailsFragment.class.getSimpleName();
        Fragment content = fragmentManager
                .findFragmentByTag(contentTag);
        if (content == null) {

            // Reflection needs a public no-argument constructor; if it fails, the stack trace is
            // printed, content stays null and the frame is left as the layout drew it.
            try {
                content = AccountDetailsFragment.class.newInstance();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (content != null) {
            FragmentTransaction t = fragmentManager.beginTransaction();
            t.replace(R.id.activity_account_detailsact_frame, content);
            t.commit();
        }
    }
}
