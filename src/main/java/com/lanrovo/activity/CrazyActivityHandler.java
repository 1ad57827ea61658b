/*
 * Turns messages posted to this handler into screen changes on a CrazyActivity by writing straight
 * into the activity's fields and views. Message codes 1 to 8 swap the wheel image to one of eight
 * bitmaps. Code 10 reads a result code from the message's Bundle, shows the result panel with a
 * matching background and text, then ends the spin. Because it touches views, the handler must run
 * on the main thread's looper.
 */
package com.lanrovo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quametec.activity.util2.PreferenceUtil;

final class CrazyActivityHandler extends Handler {

    /**
     * The activity whose views and fields this handler reads and writes.
     */
    final CrazyActivity activity;

    CrazyActivityHandler(final CrazyActivity crazyActivity) {
        activity = crazyActivity;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Code 9, and any code other than 1 to 8 and 10, does nothing.
        switch (msg.what) {
            case 1:
                activity.crazyImage.setImageBitmap(activity.wheelBitmap1);
                break;
            case 2:
                activity.crazyImage.setImageBitmap(activity.wheelBitmap2);
                break;
            case 3:
                activity.crazyImage.setImageBitmap(activity.wheelBitmap3);
                break;
            case 4:
                activity.crazyImage.setImageBitmap(activity.wheelBitmap4);
                break;
            case 5:
                activity.crazyImage.setImageBitmap(activity.wheelBitmap5);
                break;
            case 6:
                activity.crazyImage.setImageBitmap(activity.wheelBitmap6);
                break;
            case 7:
                activity.crazyImage.setImageBitmap(activity.wheelBitmap7);
                break;
            case 8:
                activity.crazyImage.setImageBitmap(activity.wheelBitmap8);
                break;
            case 10:
                // getInt returns 0 when the Bundle has no "msg" key; 0 matches no inner case, so
                // the panel is not shown but the spin is still ended below.
                int resultCode = msg.getData().getInt("msg");
                System.out.println("*****" + resultCode);
                // Codes 1 to 5, 7 and 8 use the winning background and a message naming the coin
                // amount; code 6 uses the failure background and a thank-you message.
                switch (resultCode) {
                    case 1:
                        activity.linearLayout.setVisibility(View.VISIBLE);
                        activity.linearLayout.setBackgroundResource(R.drawable.cj_zj_ts);
                        activity.titleText.setText("恭喜您，抽中3000钱宝币");
                        break;
                    case 2:
                        activity.linearLayout.setVisibility(View.VISIBLE);
                        activity.linearLayout.setBackgroundResource(R.drawable.cj_zj_ts);
                        activity.titleText.setText("恭喜您，抽中20钱宝币");
                        break;
                    case 3:
                        activity.linearLayout.setVisibility(View.VISIBLE);
                        activity.linearLayout.setBackgroundResource(R.drawable.cj_zj_ts);
                        activity.titleText.setText("恭喜您，抽中50钱宝币");
                        break;
                    case 4:
                        activity.linearLayout.setVisibility(View.VISIBLE);
                        activity.linearLayout.setBackgroundResource(R.drawable.cj_zj_ts);
                        activity.titleText.setText("恭喜您，抽中100钱宝币");
                        break;
                    case 5:
                        activity.linearLayout.setVisibility(View.VISIBLE);
                        activity.linearLayout.setBackgroundResource(R.drawable.cj_zj_ts);
                        activity.titleText.setText("恭喜您，抽中1钱宝币");
                        break;
                    case 6:
                        activity.linearLayout.setVisibility(View.VISIBLE);
                        activity.linearLayout.setBackgroundResource(R.drawable.cj_ts_fail);
                        activity.titleText.setText("  感谢您的参与！  ");

                        break;
                    case 7:
                        activity.linearLayout.setVisibility(View.VISIBLE);
                        activity.linearLayout.setBackgroundResource(R.drawable.cj_zj_ts);
                        activity.titleText.setText("恭喜您，抽中1000钱宝币");
                        break;
                    case 8:
                        activity.linearLayout.setVisibility(View.VISIBLE);
                        activity.linearLayout.setBackgroundResource(R.drawable.cj_zj_ts);
                        activity.titleText.setText("恭喜您，抽中10钱宝币");
                        break;
                }
                // These three steps run after every code-10 message, including unmatched result
                // codes. They clear the spinning flag, set state to 8 and store true under
                // "drawlotterytask" with the activity as Context.
                activity.spinning = false;
                activity.state = 8;
                PreferenceUtil.putBooleanPref(activity, "drawlotterytask", true);
        }
    }

}
