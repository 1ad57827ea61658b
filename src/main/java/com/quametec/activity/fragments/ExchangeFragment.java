/*
 * Builds one exchange screen whose content depends on the type string "qb", "zfb" or "call". The
 * type is kept in the fragment arguments so that an instance recreated by the system reads it back
 * in onCreateView. onCreateView inflates the matching layout, sets the title, icon and rate text,
 * wires six amount buttons to one shared click listener and shows the balance, which is the value
 * of the login bean's getEmail parsed as a number and formatted to two decimals. onAmountSelected
 * turns a chosen tier into a point cost and opens ExchangeDialog when the balance covers it,
 * otherwise TaskCenterDialog. The fragment hands itself to ExchangeDialog as the Refreshable,
 * whose refresh re-reads the login bean from the application.
 */
package com.quametec.activity.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrovo.activity.R;
import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.dialog.ExchangeDialog;
import com.quametec.activity.dialog.TaskCenterDialog;
import com.quametec.activity.callback.Refreshable;

import java.text.DecimalFormat;

public final class ExchangeFragment extends Fragment implements Refreshable {
	private LoginBean userInfo;
	private ZlqApplication app;
	private String balanceText;
	/**
	 * Point cost of the current choice as a float, compared against the parsed balance; it is set
	 * equal to selectedPoints after each recognised tier and at the end of onCreateView.
	 */
	private float selectedValue;
	/**
	 * Starts at 2000, so before any tier is picked onCreateView copies 2000 into selectedValue.
	 */
	private int selectedPoints = 2000;
	/**
	 * Empty rather than null so the equals checks always have a receiver; onCreateView replaces it
	 * with the value from the arguments.
	 */
	private String type = "";
	private View contentView;
	private ImageView amountIcon10;
	private ImageView amountIcon20;
	private ImageView amountIcon30;
	private ImageView amountIcon50;
	private ImageView amountIcon100;
	private ImageView amountIcon500;
	private TextView amountText10;
	private TextView amountText20;
	private TextView amountText30;
	private TextView amountText50;
	private TextView amountText100;
	private TextView amountText500;
	private LinearLayout amountBtn10;
	private LinearLayout amountBtn20;
	private LinearLayout amountBtn30;
	private LinearLayout amountBtn50;
	private LinearLayout amountBtn100;
	private LinearLayout amountBtn500;
	private TextView selectedAmountView;
	private TextView titleView;
	private TextView balanceView;
	private TextView tipView;
	private TextView amountLabel;
	/**
	 * A single listener instance serves all six amount buttons and is given this fragment.
	 */
	private View.OnClickListener clickListener = new ExchangeClickListener(this);

	/**
	 * 系统重建时用的构造函数，兑换类型从参数中取回
	 */
	public ExchangeFragment() {
	}

	/**
	 * Stores the type in the arguments bundle as well as in the field, so an instance recreated
	 * through the empty constructor can recover it in onCreateView.
	 */
	public ExchangeFragment(String type) {
		this.type = type;
		Bundle args = new Bundle();
		args.putString("type", type);
		setArguments(args);
	}

	/**
	 * Re-reads the login bean from the application so the screen reflects updated data; tipView
	 * gets the expire time, and balanceView gets the raw getEmail value plus the currency name,
	 * without the two-decimal format used in onCreateView.
	 */
	public void refresh() {
		this.userInfo = app.getLoginBean();
		this.tipView.setText(userInfo.getExpireTime());
		this.balanceView.setText(userInfo.getEmail() + AppConfig.currencyName);
	}

	/**
	 * The argument is a tier key: 10, 20, 30, 50, 100 or 500. For "qb" the tier maps to a count of
	 * coins at 100 points each, and for the other types to yuan at 100 points each. Any other key
	 * matches no case and leaves the previous selectedPoints and selectedValue in place.
	 */
	public void onAmountSelected(int selectedAmount) {
		switch (selectedAmount) {
		case 10:
			// Example: tier 10 with type "qb" costs 5 × 100 = 500 points; with "zfb" or "call" it
			// costs 10 × 100 = 1000 points.
			if (this.type.equals("qb")) {
				this.selectedPoints = 500;
				this.selectedAmountView.setText("5个");
			} else {
				this.selectedPoints = 1000;
				this.selectedAmountView.setText("10元");
			}

			this.selectedValue = this.selectedPoints;
			break;
		case 20:
			if (this.type.equals("qb")) {
				this.selectedAmountView.setText("10个");
				this.selectedPoints = 1000;
			} else {
				this.selectedAmountView.setText("20元");
				this.selectedPoints = 2000;
			}

			this.selectedValue = this.selectedPoints;
			break;
		case 30:
			if (this.type.equals("qb")) {
				this.selectedAmountView.setText("15个");
				this.selectedPoints = 1500;
			} else {
				this.selectedAmountView.setText("30元");
				this.selectedPoints = 3000;
			}

			this.selectedValue = this.selectedPoints;
			break;
		case 50:
			if (this.type.equals("qb")) {
				this.selectedAmountView.setText("20个");
				this.selectedPoints = 2000;
			} else {
				this.selectedAmountView.setText("50元");
				this.selectedPoints = 5000;
			}

			this.selectedValue = this.selectedPoints;
			break;
		case 100:
			if (this.type.equals("qb")) {
				this.selectedAmountView.setText("30个");
				this.selectedPoints = 3000;
			} else {
				this.selectedAmountView.setText("100元");
				this.selectedPoints = 10000;
			}

			this.selectedValue = this.selectedPoints;
			break;
		case 500:
			if (this.type.equals("qb")) {
				this.selectedAmountView.setText("50个");
				this.selectedPoints = 5000;
			} else {
				this.selectedAmountView.setText("500元");
				this.selectedPoints = 50000;
			}

			this.selectedValue = this.selectedPoints;
		}

		// The balance is read again from the application's login bean rather than from the cached
		// userInfo, so a balance that changed after the view was built is the one compared.
		float canUsePoints = Float.parseFloat(app.getLoginBean().getEmail());
		// An equal balance is enough. Example: with a balance of 2000, tier 20 on "call" costs
		// 2000 and opens the exchange dialog, while tier 30 costs 3000 and opens the task center
		// dialog instead.
		if (this.selectedValue <= canUsePoints) {
			DisplayMetrics dMetrics = new DisplayMetrics();
			this.getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dMetrics);
			// Passes this fragment as the Refreshable so the dialog can call refresh on it.
			new ExchangeDialog(this.getActivity(), this.type, this.selectedPoints,
					dMetrics, this).show();
		} else {
			DisplayMetrics dMetrics = new DisplayMetrics();
			this.getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dMetrics);
			new TaskCenterDialog(this.getActivity(), dMetrics).show();
		}

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The type comes from the arguments, not the field, so an instance built with the empty
		// constructor and restored by the system still gets it.
		this.type = getArguments().getString("type");
		this.app = (ZlqApplication) this.getActivity().getApplication();
		this.userInfo = this.app.getLoginBean();
		// "call" and "qb" share one layout and "zfb" has its own; the view ids looked up below are
		// expected in both layouts.
		if (this.type.equals("call") || this.type.equals("qb")) {
			this.contentView = View
					.inflate(this.getActivity(),
							R.layout.activity_exchange_child_huafei,
							null);
		}

		if (this.type.equals("zfb")) {
			this.contentView = View
					.inflate(this.getActivity(),
							R.layout.activity_exchange_child_zhifubao,
							null);
		}

		ImageView titleIconView = (ImageView) this.contentView
				.findViewById(R.id.activity_dh_main_imageView1);
		this.titleView = (TextView) this.contentView
				.findViewById(R.id.activity_dh_main_textView1);
		this.balanceView = (TextView) this.contentView
				.findViewById(R.id.activity_dh_main_money);
		this.tipView = (TextView) this.contentView
				.findViewById(R.id.activity_dh_main_please);
		this.amountLabel = (TextView) this.contentView
				.findViewById(R.id.activity_dh_main_monry_je);
		// Only "qb" relabels the amount prompt; the other types keep the text from the layout.
		if (this.type.equals("qb")) {
			this.titleView.setText("兑换Q币");
			titleIconView.setImageResource(R.drawable.erjiqq);
			this.tipView.setText("1个=100金币");
			this.amountLabel.setText("兑换Q币个数选择：");
		} else if (this.type.equals("zfb")) {
			titleIconView.setImageResource(R.drawable.erjizhifubao);
			this.titleView.setText("兑换支付宝");
			this.tipView.setText("1元=100金币");
		} else if (this.type.equals("call")) {
			titleIconView.setImageResource(R.drawable.erjihuafei);
			this.titleView.setText("兑换话费");
			this.tipView.setText("1元=100金币");
		}

		this.selectedAmountView = (TextView) this.contentView
				.findViewById(R.id.activity_dh_main_je_right);
		this.amountBtn10 = (LinearLayout) this.contentView
				.findViewById(R.id.activity_dh_main_10);
		this.amountBtn20 = (LinearLayout) this.contentView
				.findViewById(R.id.activity_dh_main_20);
		this.amountBtn30 = (LinearLayout) this.contentView
				.findViewById(R.id.activity_dh_main_30);
		this.amountBtn50 = (LinearLayout) this.contentView
				.findViewById(R.id.activity_dh_main_50);
		this.amountBtn100 = (LinearLayout) this.contentView
				.findViewById(R.id.activity_dh_main_100);
		this.amountBtn500 = (LinearLayout) this.contentView
				.findViewById(R.id.activity_dh_main_500);
		this.amountBtn10.setOnClickListener(this.clickListener);
		this.amountBtn20.setOnClickListener(this.clickListener);
		this.amountBtn30.setOnClickListener(this.clickListener);
		this.amountBtn50.setOnClickListener(this.clickListener);
		this.amountBtn100.setOnClickListener(this.clickListener);
		this.amountBtn500.setOnClickListener(this.clickListener);
		this.amountIcon10 = (ImageView) this.contentView
				.findViewById(R.id.activity_dh_main_image_10);
		this.amountIcon20 = (ImageView) this.contentView
				.findViewById(R.id.activity_dh_main_image_20);
		this.amountIcon30 = (ImageView) this.contentView
				.findViewById(R.id.activity_dh_main_image_30);
		this.amountIcon50 = (ImageView) this.contentView
				.findViewById(R.id.activity_dh_main_image_50);
		this.amountIcon100 = (ImageView) this.contentView
				.findViewById(R.id.activity_dh_main_image_100);
		this.amountIcon500 = (ImageView) this.contentView
				.findViewById(R.id.activity_dh_main_image_500);
		this.amountText10 = (TextView) this.contentView
				.findViewById(R.id.activity_dh_main_text_10);
		this.amountText20 = (TextView) this.contentView
				.findViewById(R.id.activity_dh_main_text_20);
		this.amountText30 = (TextView) this.contentView
				.findViewById(R.id.activity_dh_main_text_30);
		this.amountText50 = (TextView) this.contentView
				.findViewById(R.id.activity_dh_main_text_50);
		this.amountText100 = (TextView) this.contentView
				.findViewById(R.id.activity_dh_main_text_100);
		this.amountText500 = (TextView) this.contentView
				.findViewById(R.id.activity_dh_main_text_500);
		// Only "qb" changes the button captions, to the coin counts that onAmountSelected uses: 5,
		// 10, 15, 20, 30 and 50 for tiers 10 through 500.
		if (this.type.equals("qb")) {
			this.amountText10.setText("5 个");
			this.amountText20.setText("10 个");
			this.amountText30.setText("15 个");
			this.amountText50.setText("20 个");
			this.amountText100.setText("30 个");
			this.amountText500.setText("50 个");
		}

		float userPoints = Float.parseFloat(this.userInfo.getEmail());
		// The pattern always shows two decimals and at least one integer digit, with no grouping;
		// under a locale using a dot, 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
		DecimalFormat df = new DecimalFormat("##0.00");
		this.balanceText = df.format(userPoints);
		this.balanceView.setText(this.balanceText
				+ AppConfig.currencyName);
		// Keeps selectedValue equal to the default 2000 points until a tier is chosen.
		this.selectedValue = this.selectedPoints;
		return this.contentView;
	}
}
