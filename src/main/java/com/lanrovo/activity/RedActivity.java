/*
 * Red-packet screen sized to the display. A button is set to 8.125% of the screen height, and a
 * banner image is scaled to the full screen width. The title shows the user's platform value
 * followed by the currency name, and the claim button shows a different image when the user's
 * channel is "0". Claiming opens a RedPacketDialog that receives this activity as its
 * TaskRefreshCallback; refresh re-reads the login data to update the title and button.
 */
package com.lanrovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.callback.TaskRefreshCallback;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.dialog.RedPacketDialog;

/**
 * 红包界面
 */
public class RedActivity extends Activity implements TaskRefreshCallback {

    /**
     * Filled from the display metrics in onCreate.
     */
    private int screenWidth;

    private int screenHeight;

    /**
     * Kept so it can be handed to RedPacketDialog.
     */
    private DisplayMetrics dm;
    private ImageView bannerView;
    private Button yqButton;
    private ZlqApplication zlqApp;

    private LoginBean userData;
    private ImageView lqButton;
    private TextView titleText;

// -------------------------------               View Start               -----------------------------------

    public void go_Back(View view) {
        // Bound from the layout as the back button's click handler.
        finish();
    }

    public void go_GetInviting(View view) {
        // Only an invite code equal to "1" opens the invite screen; other values make the tap do
        // nothing.
        if (userData.getInviteCode().equals("1")) {
            startActivity(new Intent(RedActivity.this, InviteActivity.class));
        }
    }

    public void go_GetRed(View view) {
        // The dialog opens only when the invite code is "1" and the channel is not "0". The claim
        // button is made unclickable first, and nothing in this class re-enables it.
        if (userData.getInviteCode().equals("1")) {
            if (!userData.getChannel().equals("0")) {
                lqButton.setClickable(false);
                new RedPacketDialog(RedActivity.this, dm, this).show();
            }
        }
    }

// -----------------------------          override methods
// ---------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zlqApp = (ZlqApplication) getApplication();
        // This login bean is read once here; refresh reads a fresh one from the application
        // instead.
        userData = zlqApp.getLoginBean();
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_red);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Example: a 1920 px tall screen gives a button 156 px high.
        float yqBtnHeight = (float) screenHeight * 0.08125f;
        bannerView = (ImageView) findViewById(R.id.activity_red_banner_image);
        yqButton = (Button) findViewById(R.id.activity_red_yq_Btu);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) yqBtnHeight);
        // These margins are raw pixels, not dp.
        params.leftMargin = 15;
        params.rightMargin = 15;
        yqButton.setLayoutParams(params);

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.activity_red_banner);
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        Matrix matrix = new Matrix();
        // A uniform scale keeps the aspect ratio. For example, a 540 px wide banner on a 1080 px
        // screen gets a scale of 2.0, which doubles its height too.
        float scale = (float) screenWidth / (float) width;
        matrix.postScale(scale, scale);
        Bitmap newbmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix,
                true);
        bannerView.setImageBitmap(newbmp);
        lqButton = (ImageView) findViewById(R.id.activity_red_banner_linear_btn);

        titleText = (TextView) findViewById(R.id.activity_red_Title);
        titleText.setText(userData.getPlatform() + AppConfig.currencyName);
        if (userData.getChannel().equals("0")) {
            lqButton.setBackgroundResource(R.drawable.lastday);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void refresh() {
        // Repeats the onCreate title and channel logic with the current login bean. If the channel
        // is no longer "0", the earlier "lastday" background is not reverted.
        titleText.setText(zlqApp.getLoginBean().getPlatform() + AppConfig.currencyName);
        if (zlqApp.getLoginBean().getChannel().equals("0")) {
            lqButton.setBackgroundResource(R.drawable.lastday);
        }
    }

}
