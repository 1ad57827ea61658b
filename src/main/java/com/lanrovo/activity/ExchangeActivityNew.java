/*
 * Shows an exchange screen where the user picks one of six fixed amounts and one of two payment
 * types, next to the balance and expiry text read from the application's login bean. onCreate
 * binds the views, sizes three panels from the screen height, formats the balance and applies the
 * defaults of 20 and "call". After that, selectAmount, check_Call and check_Zfb keep the selection
 * fields (selectedAmount, amountValue, payType) and the matching highlights in step. onResume and
 * refresh re-read the login bean so the balance and expiry texts follow changes made elsewhere.
 */
package com.lanrovo.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.callback.Refreshable;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.util2.PreferenceUtil;

import java.text.DecimalFormat;

/**
 * Implementing Refreshable obliges refresh(), which rewrites the balance and expiry texts from the
 * current login bean.
 */
public class ExchangeActivityNew extends Activity implements Refreshable {

	/**
	 * Application cast in onCreate; it is the source of the login bean read in onCreate, onResume
	 * and refresh.
	 */
	private ZlqApplication app;

	/**
	 * Snapshot of the login bean, replaced in onResume and refresh so later getter calls see the
	 * bean app currently holds.
	 */
	private LoginBean userData;

	/**
	 * Display size in pixels, read once in onCreate; the height drives the three panel heights.
	 */
	private int screenWidth;

	private int screenHeight;

	private TextView goLightText;
	private ImageView sayLogo;
	/**
	 * Frame animation taken from sayLogo's background and started in onCreate.
	 */
	private AnimationDrawable sayAnimation;

	private TextView payTypeText,  moneyText, pleaseText;
	private RelativeLayout callLayout, zfbLayout;
	private ImageView callCheck, zfbCheck;
	private TextView amountText;
	private RelativeLayout option10Layout, option20Layout, option30Layout, option50Layout, option100Layout, option500Layout;
	private LinearLayout userPanel, tipPanel, listPanel;
	private Button submitButton;
	private ImageView check10Image, check20Image, check30Image, check50Image, check100Image, check500Image;
	private TextView label10, label20, label30, label50, label100, label500;

	/**
	 * Either "call" or "zfb", set together with the checks by check_Call and check_Zfb; starts as
	 * "call", matching what onCreate shows.
	 */
	String payType = "call";
	/**
	 * Float copy of selectedAmount, e.g. 50 becomes 50.0f; every selectAmount case updates both
	 * fields together.
	 */
	float amountValue;
	/**
	 * Holds one of 10, 20, 30, 50, 100 or 500 once selectAmount has run; any other argument leaves
	 * it unchanged.
	 */
	int selectedAmount = 20;

	/**
	 * Balance text with two decimals, set only in onCreate; onResume and refresh update the
	 * on-screen text but not this field.
	 */
	String formattedMoney;


	/**
	 * Built when the activity object is constructed, before any view exists; onCreate attaches
	 * this one instance to all six option rows.
	 */
	private View.OnClickListener optionClickListener = new PriceClickListener(this);

	/**
	 * Must run after onCreate, because it writes to pleaseText and moneyText. Unlike onCreate and
	 * onResume, it shows the getEmail string as is, without two-decimal formatting.
	 */
	@Override
	public final void refresh() {
		userData = app.getLoginBean();
		pleaseText.setText(userData.getExpireTime());
		moneyText.setText(userData.getEmail() + AppConfig.currencyName);
	}

	/**
	 * Makes amount the single selection. It stores the amount, sets the amount label, and gives
	 * the chosen row background #cdcdcd and the others #ececec. The chosen label gets alpha f5 and
	 * the rest alpha 66 of the same colour, and only the matching check image is shown. For
	 * example, selectAmount(50) leaves selectedAmount at 50, amountValue at 50.0f and only
	 * check50Image visible.
	 */
	public final void selectAmount(int amount) {

		// Each case rewrites all six rows, labels and check images, so the result never depends on
		// which option was selected before.
		switch (amount) {
		case 10:
			selectedAmount = 10;
			amountValue = selectedAmount;
			amountText.setText("10元");
			check10Image.setVisibility(View.VISIBLE);

			option10Layout.setBackgroundColor(Color.parseColor("#cdcdcd"));
			option20Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option30Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option50Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option100Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option500Layout.setBackgroundColor(Color.parseColor("#ececec"));

			label10.setTextColor(Color.parseColor("#f52c2d33"));
			label20.setTextColor(Color.parseColor("#662c2d33"));
			label30.setTextColor(Color.parseColor("#662c2d33"));
			label50.setTextColor(Color.parseColor("#662c2d33"));
			label100.setTextColor(Color.parseColor("#662c2d33"));
			label500.setTextColor(Color.parseColor("#662c2d33"));

			check20Image.setVisibility(View.GONE);
			check30Image.setVisibility(View.GONE);
			check50Image.setVisibility(View.GONE);
			check100Image.setVisibility(View.GONE);
			check500Image.setVisibility(View.GONE);
			break;
		case 20:
			selectedAmount = 20;
			amountValue = selectedAmount;
			amountText.setText("20元");
			option10Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option20Layout.setBackgroundColor(Color.parseColor("#cdcdcd"));
			option30Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option50Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option100Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option500Layout.setBackgroundColor(Color.parseColor("#ececec"));

			label10.setTextColor(Color.parseColor("#662c2d33"));
			label20.setTextColor(Color.parseColor("#f52c2d33"));
			label30.setTextColor(Color.parseColor("#662c2d33"));
			label50.setTextColor(Color.parseColor("#662c2d33"));
			label100.setTextColor(Color.parseColor("#662c2d33"));
			label500.setTextColor(Color.parseColor("#662c2d33"));

			check20Image.setVisibility(View.VISIBLE);
			check10Image.setVisibility(View.GONE);
			check30Image.setVisibility(View.GONE);
			check50Image.setVisibility(View.GONE);
			check100Image.setVisibility(View.GONE);
			check500Image.setVisibility(View.GONE);
			break;
		case 30:
			selectedAmount = 30;
			amountValue = selectedAmount;
			amountText.setText("30元");
			option10Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option20Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option30Layout.setBackgroundColor(Color.parseColor("#cdcdcd"));
			option50Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option100Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option500Layout.setBackgroundColor(Color.parseColor("#ececec"));

			label10.setTextColor(Color.parseColor("#662c2d33"));
			label20.setTextColor(Color.parseColor("#662c2d33"));
			label30.setTextColor(Color.parseColor("#f52c2d33"));
			label50.setTextColor(Color.parseColor("#662c2d33"));
			label100.setTextColor(Color.parseColor("#662c2d33"));
			label500.setTextColor(Color.parseColor("#662c2d33"));

			check30Image.setVisibility(View.VISIBLE);
			check10Image.setVisibility(View.GONE);
			check20Image.setVisibility(View.GONE);
			check50Image.setVisibility(View.GONE);
			check100Image.setVisibility(View.GONE);
			check500Image.setVisibility(View.GONE);
			break;
		case 50:
			selectedAmount = 50;
			amountValue = selectedAmount;
			amountText.setText("50元");
			option10Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option20Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option30Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option50Layout.setBackgroundColor(Color.parseColor("#cdcdcd"));
			option100Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option500Layout.setBackgroundColor(Color.parseColor("#ececec"));

			label10.setTextColor(Color.parseColor("#662c2d33"));
			label20.setTextColor(Color.parseColor("#662c2d33"));
			label30.setTextColor(Color.parseColor("#662c2d33"));
			label50.setTextColor(Color.parseColor("#f52c2d33"));
			label100.setTextColor(Color.parseColor("#662c2d33"));
			label500.setTextColor(Color.parseColor("#662c2d33"));

			check50Image.setVisibility(View.VISIBLE);
			check10Image.setVisibility(View.GONE);
			check30Image.setVisibility(View.GONE);
			check20Image.setVisibility(View.GONE);
			check100Image.setVisibility(View.GONE);
			check500Image.setVisibility(View.GONE);
			break;
		case 100:
			selectedAmount = 100;
			amountValue = selectedAmount;
			amountText.setText("100元");
			option10Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option20Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option30Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option50Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option100Layout.setBackgroundColor(Color.parseColor("#cdcdcd"));
			option500Layout.setBackgroundColor(Color.parseColor("#ececec"));

			label10.setTextColor(Color.parseColor("#662c2d33"));
			label20.setTextColor(Color.parseColor("#662c2d33"));
			label30.setTextColor(Color.parseColor("#662c2d33"));
			label50.setTextColor(Color.parseColor("#662c2d33"));
			label100.setTextColor(Color.parseColor("#f52c2d33"));
			label500.setTextColor(Color.parseColor("#662c2d33"));

			check100Image.setVisibility(View.VISIBLE);
			check10Image.setVisibility(View.GONE);
			check30Image.setVisibility(View.GONE);
			check50Image.setVisibility(View.GONE);
			check20Image.setVisibility(View.GONE);
			check500Image.setVisibility(View.GONE);
			break;
		case 500:
			selectedAmount = 500;
			amountValue = selectedAmount;
			amountText.setText("500元");
			option10Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option20Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option30Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option50Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option100Layout.setBackgroundColor(Color.parseColor("#ececec"));
			option500Layout.setBackgroundColor(Color.parseColor("#cdcdcd"));

			label10.setTextColor(Color.parseColor("#662c2d33"));
			label20.setTextColor(Color.parseColor("#662c2d33"));
			label30.setTextColor(Color.parseColor("#662c2d33"));
			label50.setTextColor(Color.parseColor("#662c2d33"));
			label100.setTextColor(Color.parseColor("#662c2d33"));
			label500.setTextColor(Color.parseColor("#f52c2d33"));

			check500Image.setVisibility(View.VISIBLE);
			check10Image.setVisibility(View.GONE);
			check30Image.setVisibility(View.GONE);
			check50Image.setVisibility(View.GONE);
			check100Image.setVisibility(View.GONE);
			check20Image.setVisibility(View.GONE);
			break;
		// Values outside the six cases, such as 0 or 25, change neither the fields nor the views.
		default:
			break;
		}
	}

	/**
	 * Keeps the two payment checks mutually exclusive and makes payType match the label text; the
	 * single View parameter is the signature a layout onClick attribute requires.
	 */
	public void check_Call(View view) {
		callCheck.setVisibility(View.VISIBLE);
		zfbCheck.setVisibility(View.GONE);
		payType = "call";
		payTypeText.setText("话费");
	}

	/**
	 * Mirror of check_Call for "zfb"; the two must stay symmetric so exactly one check is visible.
	 */
	public void check_Zfb(View view) {
		zfbCheck.setVisibility(View.VISIBLE);
		callCheck.setVisibility(View.GONE);
		payType = "zfb";
		payTypeText.setText("支付宝");
	}

	/**
	 * Ends this activity, returning to whatever lies below it in the task.
	 */
	public void go_Back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView; requesting a window feature after content has been added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (ZlqApplication) getApplication();
		userData = app.getLoginBean();
		setContentView(R.layout.activity_dh_main);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		float density = dm.density;
		LinearLayout.LayoutParams params;
		// Panel heights are fixed fractions of the screen height
		float vipLayoutHeight = 0.1725F * screenHeight;
		// For a screen 1920 px tall this gives user panel 331.2, tip panel 108 and list panel
		// 223.2; the int casts below truncate these to 331, 108 and 223.
		float tishiLayoutHeight = 0.05625F * screenHeight;
		float liaLayoutHeight = 0.11625F * screenHeight;

		goLightText = (TextView) findViewById(R.id.exchange_golight);
		goLightText.setText(userData.getAvatarUrl());

		sayLogo = (ImageView) findViewById(R.id.main_say_logo);
		// The cast needs the layout to give this view an AnimationDrawable background; any other
		// drawable throws ClassCastException here.
		sayAnimation = (AnimationDrawable) sayLogo.getBackground();
		sayAnimation.start();

		payTypeText = (TextView) findViewById(R.id.activity_dh_main_right);

		userPanel = (LinearLayout) findViewById(R.id.activity_dh_main_linerlayout_user);
		// A new params object per panel keeps the full width and replaces only the height; no
		// panel shares a params instance with another.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) vipLayoutHeight);
		userPanel.setLayoutParams(params);
		tipPanel = (LinearLayout) findViewById(R.id.activity_dh_main_linerlayout_tishi);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) tishiLayoutHeight);
		tipPanel.setLayoutParams(params);
		listPanel = (LinearLayout) findViewById(R.id.activity_dh_main_linerlayout_lia);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) liaLayoutHeight);
		listPanel.setLayoutParams(params);
		moneyText = (TextView) findViewById(R.id.activity_dh_main_money);
		pleaseText = (TextView) findViewById(R.id.activity_dh_main_please);
		callLayout = (RelativeLayout) findViewById(R.id.activity_dh_main_call);
		zfbLayout = (RelativeLayout) findViewById(R.id.activity_dh_main_zfb);
		callCheck = (ImageView) findViewById(R.id.activity_call_check);
		zfbCheck = (ImageView) findViewById(R.id.activity_zfb_check);


		amountText = (TextView) findViewById(R.id.activity_dh_main_je_right);
		option10Layout = (RelativeLayout) findViewById(R.id.activity_dh_main_10);
		option20Layout = (RelativeLayout) findViewById(R.id.activity_dh_main_20);
		option30Layout = (RelativeLayout) findViewById(R.id.activity_dh_main_30);
		option50Layout = (RelativeLayout) findViewById(R.id.activity_dh_main_50);
		option100Layout = (RelativeLayout) findViewById(R.id.activity_dh_main_100);
		option500Layout = (RelativeLayout) findViewById(R.id.activity_dh_main_500);

		// The listener is attached before the labels and check images are looked up. No click can
		// be dispatched until onCreate returns, so these fields are set before any click is
		// handled.
		option10Layout.setOnClickListener(optionClickListener);
		option20Layout.setOnClickListener(optionClickListener);
		option30Layout.setOnClickListener(optionClickListener);
		option50Layout.setOnClickListener(optionClickListener);
		option100Layout.setOnClickListener(optionClickListener);
		option500Layout.setOnClickListener(optionClickListener);

		check10Image = (ImageView) findViewById(R.id.activity_dh_main_image_10);
		check20Image = (ImageView) findViewById(R.id.activity_dh_main_image_20);
		check30Image = (ImageView) findViewById(R.id.activity_dh_main_image_30);
		check50Image = (ImageView) findViewById(R.id.activity_dh_main_image_50);
		check100Image = (ImageView) findViewById(R.id.activity_dh_main_image_100);
		check500Image = (ImageView) findViewById(R.id.activity_dh_main_image_500);

		label10 = (TextView) findViewById(R.id.activity_dh_main_text_10);
		label20 = (TextView) findViewById(R.id.activity_dh_main_text_20);
		label30 = (TextView) findViewById(R.id.activity_dh_main_text_30);
		label50 = (TextView) findViewById(R.id.activity_dh_main_text_50);
		label100 = (TextView) findViewById(R.id.activity_dh_main_text_100);
		label500 = (TextView) findViewById(R.id.activity_dh_main_text_500);

		submitButton = (Button) findViewById(R.id.activity_dh_main_btn);



		// Float.parseFloat throws NumberFormatException on non-numeric text and
		// NullPointerException on null, so onCreate fails unless getEmail returns a number.
		float userMoney = Float.parseFloat(userData.getEmail());
		// The pattern ##0.00 keeps at least one integer digit and exactly two decimals: 12.5 shows
		// as 12.50 and 0.456 as 0.46.
		DecimalFormat df = new DecimalFormat("##0.00");
		formattedMoney = df.format(userMoney);
		moneyText.setText(formattedMoney + AppConfig.currencyName);


		// selectAmount(20) below sets this again; both steps yield 20.0f.
		amountValue = selectedAmount;
		submitButton.setOnClickListener(new PayButtonListener(this));

		pleaseText.setText(userData.getExpireTime());

		// Applies the default highlight; it has to follow the lookups of every option row, label
		// and check image, since selectAmount writes to all of them.
		selectAmount(20);

		// Reproduces check_Call's state without needing a view argument.
		payTypeText.setText("话费");
		payType = "call";
		callCheck.setVisibility(View.VISIBLE);
		zfbCheck.setVisibility(View.GONE);




		app.getLoginBean().getAddress();
		PreferenceUtil.getBooleanPref(this, "noFirstTask", false);

	}

	/**
	 * Runs after onCreate on first start and again on returning from another screen, so the texts
	 * pick up login bean changes; the balance uses the same ##0.00 format as onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		userData = app.getLoginBean();
		pleaseText.setText(userData.getExpireTime());
		moneyText.setText(new DecimalFormat("##0.00").format(Float.parseFloat(userData.getEmail()))
				+ AppConfig.currencyName);
	}

}
