/*
 * Hosts a start-screen fragment in a frame and, on every resume, checks network connectivity and
 * creates an offline dialog when the device is offline. The fragment is reused if the fragment
 * manager holds one under its class's simple name, and otherwise it is built by reflection. If
 * reflection fails, the frame is left empty.
 */
package com.lanrovo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.quametec.activity.util.DeviceUtil;
import com.quametec.activity.fragment.begin.BeginFragment;

public class BeginActivity extends FragmentActivity {

    public static final String TAG = BeginActivity.class.getSimpleName();
    /**
     * Starts false and is overwritten by the connectivity check in each onResume.
     */
    private boolean networkAvailable = false;
    private OfflineDialog offlineDialog;

    /**
     * 返回上一个界面
     *
     * @param v
     */
    public void go_Back(View v) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_begin);

        FragmentManager fragmentManager = getSupportFragmentManager();
        String contentTag = BeginFragment.class.getSimpleName();
        Fragment content = fragmentManager
                .findFragmentByTag(contentTag);

        //如果冻结时没有进入过该Fragment则内容为空，重新加载
        if (content == null) {

            try {
                content = BeginFragment.class.newInstance();
            } catch (java.lang.InstantiationException e) {
                // A failure leaves content null, so the transaction below is skipped.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        if (content != null) {
            FragmentTransaction t = fragmentManager.beginTransaction();
            t.replace(R.id.begin_content_frame, content);
            t.commit();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Rechecked on each resume so that returning from another screen sees the current
        // connectivity.
        networkAvailable = DeviceUtil.isNetworkAvailable(BeginActivity.this);

        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated resumes while offline do not pile up dialogs; being online leaves any existing
        // dialog untouched here.
        if (!networkAvailable && (offlineDialog == null || !offlineDialog.isShowing())) {
            offlineDialog = new OfflineDialog(BeginActivity.this, "main");
        }
    }


}
