/*
 * Runs a prize-wheel screen. It loads nine wheel bitmaps, shows a status message from the login
 * bean and the number of draws left, and hands clicks on the wheel image to CrazyClickListener.
 * rotateWheel maps a prize number to a target slot, sets state to 1, starts a WheelRotateRunnable
 * on a new thread with that slot, and sends an empty message to CrazyActivityHandler. Both the
 * runnable and the handler are given this activity.
 */
package com.lanrovo.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.view.VerticalScrollTextView;

public class CrazyActivity extends Activity {

	public static final String TAG = CrazyActivity.class.getSimpleName();

	boolean spinning = false;
	/**
	 * Starts at 8 and is set to 1 at the start of each spin in rotateWheel.
	 */
	int state = 8;

	ImageView crazyImage;
	TextView wheelCountText;

	int screenWidth;
	int screenHeight;
	private Bitmap wheelBitmap;
	Bitmap wheelBitmap1, wheelBitmap2, wheelBitmap3, wheelBitmap4, wheelBitmap5,
			wheelBitmap6, wheelBitmap7, wheelBitmap8;

	private ZlqApplication app;
	LoginBean userData;
	TextView titleText;
	LinearLayout linearLayout;
	private VerticalScrollTextView messageText;
	private String title;
	private String message;

	public final void rotateWheel(int prize) {
		// 未匹配的取值停在第6格
		int target = 6;
		// Trace: prize 3 gives target 2, prize 7 gives target 1, and prize 0 or 8 falls to
		// default.
		switch (prize) {
		case 1:
			target = 5;
			break;
		case 2:
			target = 8;
			break;
		case 3:
			target = 2;
			break;
		case 4:
			target = 3;
			break;
		case 5:
			target = 4;
			break;
		case 6:
			target = 7;
			break;
		case 7:
			target = 1;
			break;
		default:
			break;
		}
		// Set before the thread is started and before the message is sent, so the spin begins with
		// state 1.
		state = 1;
		// A new Message with no what, arguments or object set, so all its fields keep their zero
		// or null defaults.
		Message message = new Message();
		Log.i("this", state + "");

		new Thread(new WheelRotateRunnable(this, target)).start();
		handler.sendMessage(message);

	}

	/**
	 * 转盘的handler
	 */
	Handler handler = new CrazyActivityHandler(this);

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
		// The login bean is read before super.onCreate. Its create and update times are stored as
		// title and message, and its status is shown in the scrolling text view further down.
		app = (ZlqApplication) getApplication();
		userData = app.getLoginBean();
		title = userData.getCreateTime();
		message = userData.getUpdateTime();

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_crazy);
		messageText = (VerticalScrollTextView) findViewById(R.id.activity_crazy_message);
		titleText = (TextView) findViewById(R.id.activity_crazy_title);
		linearLayout = (LinearLayout) findViewById(R.id.activity_crazy_linear);
		getSystemService(Context.WINDOW_SERVICE);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight() + 90;

		crazyImage = (ImageView) findViewById(R.id.iv_crazy);

		// Clicks on the wheel image go to CrazyClickListener, which is handed this activity.
		crazyImage.setOnClickListener(new CrazyClickListener(this));

		// All nine bitmaps, the base wheel and eight variants, are decoded up front and kept in
		// fields for the life of the activity.
		wheelBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.wheel);
		wheelBitmap1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.wheel1);
		wheelBitmap2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.wheel2);
		wheelBitmap3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.wheel3);
		wheelBitmap4 = BitmapFactory.decodeResource(getResources(),
				R.drawable.wheel4);
		wheelBitmap5 = BitmapFactory.decodeResource(getResources(),
				R.drawable.wheel5);
		wheelBitmap6 = BitmapFactory.decodeResource(getResources(),
				R.drawable.wheel6);
		wheelBitmap7 = BitmapFactory.decodeResource(getResources(),
				R.drawable.wheel7);
		wheelBitmap8 = BitmapFactory.decodeResource(getResources(),
				R.drawable.wheel8);
		messageText.setText(userData.getStatus());
		// Looked up last in onCreate; onResume always runs after onCreate, so it is set before its
		// first use.
		wheelCountText = (TextView) findViewById(R.id.activity_crazy_wheel);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// 显示抽奖次数

		if (userData.getSalt().equals("1")) {
			wheelCountText.setText("1次");
		} else {
			wheelCountText.setText("0次");
		}

	}

}
