/*
 * Shows a screen where the user picks one of six preset exchange amounts and then opens an order
 * screen for the chosen one. onCreate reads the "type" intent extra, which sets the title, icon
 * and rate text, and whether labels show counts (个) or yuan (元). It then wires six tile layouts to
 * one shared click listener that calls selectAmount. selectAmount stores the point cost in points
 * and amounts and restyles all six tiles so that only one looks selected. The button passes type
 * and amounts to DhOrder, and the balance line is rebuilt from the application's LoginBean in
 * onCreate, onResume and refresh.
 */
package com.lanrovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.callback.Refreshable;

import java.text.DecimalFormat;

/**
 * Implements Refreshable so that code holding this activity as a Refreshable can ask it to redraw
 * the balance line.
 */
public class ExchangeActivityChild extends Activity implements Refreshable{
	private TextView title, moneyText;
	private LoginBean account;
	private ZlqApplication app;
	private LinearLayout layout10, layout20, layout30, layout50 ,layout100,layout500;
	private Button btn;
	/**
	 * Point cost of the current selection. The starting 2000 is the non-"qb" cost of tile 20, and
	 * onCreate's selectAmount(20) overwrites it in every case.
	 */
	int points = 2000;
	private ImageView img_amount10, img_amount20, img_amount30, img_amount50 ,img_amount100,img_amount500;
	private TextView text_amount10,text_amount20,text_amount30,text_amount50,text_amount100,text_amount500;
	private TextView amountLabel,please;
	/**
	 * The balance as formatted once in onCreate with two decimals.
	 */
	String formattedBalance;
	/**
	 * Float copy of points, and the value the order button sends as the "amount" extra. It must be
	 * updated wherever points changes.
	 */
	float amounts;

	/**
	 * One listener serves all six tiles. The clicked view's id, which is the tile layout's own id,
	 * picks the nominal amount for selectAmount. Any id not listed does nothing.
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_dh_main_10:
				selectAmount(10);
				break;
			case R.id.activity_dh_main_20:
				selectAmount(20);
				break;
			case R.id.activity_dh_main_30:
				selectAmount(30);
				break;
			case R.id.activity_dh_main_50:
				selectAmount(50);
				break;
			case R.id.activity_dh_main_100:
				selectAmount(100);
				break;
			// With no break this falls into default, which only breaks, so the effect is the same
			// as the other cases.
			case R.id.activity_dh_main_500:
				selectAmount(500);
			default:
				break;
			}
		}

	};

	@Override
	public final void refresh() {
		account = app.getLoginBean();
		moneyText.setText(account.getEmail() + AppConfig.currencyName);

	}
	
	

	/**
	 * Set from the intent in onCreate. "qb" switches selectAmount to its own count-and-cost table;
	 * any other value uses the yuan table.
	 */
	String type = "";

	/**
	 * amount is the tile's nominal value: 10, 20, 30, 50, 100 or 500. Any other value falls to
	 * default and changes nothing. Cost is always the displayed quantity times 100, matching the
	 * "1 = 100" rate text. For example, tile 30 shows 15个 and costs 1500 when type is "qb", and
	 * 30元 costing 3000 otherwise.
	 */
	public final void selectAmount(int amount) {
		switch (amount) {
		case 10:
			if(type.equals("qb")){
				amountText.setText("5个");
				points= 500;
			}else{
				amountText.setText("10元");
				points = 1000;
			}
			// Kept equal to points because the order button reads amounts, not points.
			amounts=points;
			// The selected tile gets the darker #cdcdcd background and near-opaque text (alpha
			// f5). The others get #ececec and faded text (alpha 66), and only the selected tile's
			// marker image stays visible.
			img_amount10.setVisibility(View.VISIBLE);
			layout10.setBackgroundColor(Color.parseColor("#cdcdcd"));
			layout20.setBackgroundColor(Color.parseColor("#ececec"));
			layout30.setBackgroundColor(Color.parseColor("#ececec"));
			layout50.setBackgroundColor(Color.parseColor("#ececec"));
			layout100.setBackgroundColor(Color.parseColor("#ececec"));
			layout500.setBackgroundColor(Color.parseColor("#ececec"));
			text_amount10.setTextColor(Color.parseColor("#f52c2d33"));
			text_amount20.setTextColor(Color.parseColor("#662c2d33"));
			text_amount30.setTextColor(Color.parseColor("#662c2d33"));
			text_amount50.setTextColor(Color.parseColor("#662c2d33"));
			text_amount100.setTextColor(Color.parseColor("#662c2d33"));
			text_amount500.setTextColor(Color.parseColor("#662c2d33"));
			img_amount20.setVisibility(View.GONE);
			img_amount30.setVisibility(View.GONE);
			img_amount50.setVisibility(View.GONE);
			img_amount100.setVisibility(View.GONE);
			img_amount500.setVisibility(View.GONE);
			break;
		case 20:
			if(type.equals("qb")){
				amountText.setText("10个");
				points = 1000;
			}else{
				amountText.setText("20元");
				points = 2000;
			}
			amounts=points;
			// Every case sets all six tiles, so the previous selection is cleared whichever tile
			// it was.
			layout10.setBackgroundColor(Color.parseColor("#ececec"));
			layout20.setBackgroundColor(Color.parseColor("#cdcdcd"));
			layout30.setBackgroundColor(Color.parseColor("#ececec"));
			layout50.setBackgroundColor(Color.parseColor("#ececec"));
			layout100.setBackgroundColor(Color.parseColor("#ececec"));
			layout500.setBackgroundColor(Color.parseColor("#ececec"));
			text_amount10.setTextColor(Color.parseColor("#662c2d33"));
			text_amount20.setTextColor(Color.parseColor("#f52c2d33"));
			text_amount30.setTextColor(Color.parseColor("#662c2d33"));
			text_amount50.setTextColor(Color.parseColor("#662c2d33"));
			text_amount100.setTextColor(Color.parseColor("#662c2d33"));
			text_amount500.setTextColor(Color.parseColor("#662c2d33"));
			img_amount20.setVisibility(View.VISIBLE);
			img_amount10.setVisibility(View.GONE);
			img_amount30.setVisibility(View.GONE);
			img_amount50.setVisibility(View.GONE);
			img_amount100.setVisibility(View.GONE);
			img_amount500.setVisibility(View.GONE);
			break;
		case 30:
			if(type.equals("qb")){
				amountText.setText("15个");
				points= 1500;
			}else{
				amountText.setText("30元");
				points= 3000;
			}
			amounts=points;
			layout10.setBackgroundColor(Color.parseColor("#ececec"));
			layout20.setBackgroundColor(Color.parseColor("#ececec"));
			layout30.setBackgroundColor(Color.parseColor("#cdcdcd"));
			layout50.setBackgroundColor(Color.parseColor("#ececec"));
			layout100.setBackgroundColor(Color.parseColor("#ececec"));
			layout500.setBackgroundColor(Color.parseColor("#ececec"));
			text_amount10.setTextColor(Color.parseColor("#662c2d33"));
			text_amount20.setTextColor(Color.parseColor("#662c2d33"));
			text_amount30.setTextColor(Color.parseColor("#f52c2d33"));
			text_amount50.setTextColor(Color.parseColor("#662c2d33"));
			text_amount100.setTextColor(Color.parseColor("#662c2d33"));
			text_amount500.setTextColor(Color.parseColor("#662c2d33"));
			img_amount30.setVisibility(View.VISIBLE);
			img_amount10.setVisibility(View.GONE);
			img_amount20.setVisibility(View.GONE);
			img_amount50.setVisibility(View.GONE);
			img_amount100.setVisibility(View.GONE);
			img_amount500.setVisibility(View.GONE);
			break;
		case 50:
			if(type.equals("qb")){
				amountText.setText("20个");
				points= 2000;
			}else{
				amountText.setText("50元");
				points= 5000;
			}

			amounts=points;
			layout10.setBackgroundColor(Color.parseColor("#ececec"));
			layout20.setBackgroundColor(Color.parseColor("#ececec"));
			layout30.setBackgroundColor(Color.parseColor("#ececec"));
			layout50.setBackgroundColor(Color.parseColor("#cdcdcd"));
			layout100.setBackgroundColor(Color.parseColor("#ececec"));
			layout500.setBackgroundColor(Color.parseColor("#ececec"));
			text_amount10.setTextColor(Color.parseColor("#662c2d33"));
			text_amount20.setTextColor(Color.parseColor("#662c2d33"));
			text_amount30.setTextColor(Color.parseColor("#662c2d33"));
			text_amount50.setTextColor(Color.parseColor("#f52c2d33"));
			text_amount100.setTextColor(Color.parseColor("#662c2d33"));
			text_amount500.setTextColor(Color.parseColor("#662c2d33"));
			img_amount50.setVisibility(View.VISIBLE);
			img_amount10.setVisibility(View.GONE);
			img_amount30.setVisibility(View.GONE);
			img_amount20.setVisibility(View.GONE);
			img_amount100.setVisibility(View.GONE);
			img_amount500.setVisibility(View.GONE);
			break;
		case 100:
			if(type.equals("qb")){
				amountText.setText("30个");
				points= 3000;
			}else{
				amountText.setText("100元");
				points= 10000;
			}

			amounts=points;
			layout10.setBackgroundColor(Color.parseColor("#ececec"));
			layout20.setBackgroundColor(Color.parseColor("#ececec"));
			layout30.setBackgroundColor(Color.parseColor("#ececec"));
			layout50.setBackgroundColor(Color.parseColor("#ececec"));
			layout100.setBackgroundColor(Color.parseColor("#cdcdcd"));
			layout500.setBackgroundColor(Color.parseColor("#ececec"));
			text_amount10.setTextColor(Color.parseColor("#662c2d33"));
			text_amount20.setTextColor(Color.parseColor("#662c2d33"));
			text_amount30.setTextColor(Color.parseColor("#662c2d33"));
			text_amount50.setTextColor(Color.parseColor("#662c2d33"));
			text_amount100.setTextColor(Color.parseColor("#f52c2d33"));
			text_amount500.setTextColor(Color.parseColor("#662c2d33"));
			img_amount100.setVisibility(View.VISIBLE);
			img_amount10.setVisibility(View.GONE);
			img_amount30.setVisibility(View.GONE);
			img_amount50.setVisibility(View.GONE);
			img_amount20.setVisibility(View.GONE);
			img_amount500.setVisibility(View.GONE);
			break;
		case 500:
			if(type.equals("qb")){
				amountText.setText("50个");
				points= 5000;
			}else{
				amountText.setText("500元");
				points= 50000;
			}

			amounts=points;
			layout10.setBackgroundColor(Color.parseColor("#ececec"));
			layout20.setBackgroundColor(Color.parseColor("#ececec"));
			layout30.setBackgroundColor(Color.parseColor("#ececec"));
			layout50.setBackgroundColor(Color.parseColor("#ececec"));
			layout100.setBackgroundColor(Color.parseColor("#ececec"));
			layout500.setBackgroundColor(Color.parseColor("#cdcdcd"));
			text_amount10.setTextColor(Color.parseColor("#662c2d33"));
			text_amount20.setTextColor(Color.parseColor("#662c2d33"));
			text_amount30.setTextColor(Color.parseColor("#662c2d33"));
			text_amount50.setTextColor(Color.parseColor("#662c2d33"));
			text_amount100.setTextColor(Color.parseColor("#662c2d33"));
			text_amount500.setTextColor(Color.parseColor("#f52c2d33"));
			img_amount500.setVisibility(View.VISIBLE);
			img_amount10.setVisibility(View.GONE);
			img_amount30.setVisibility(View.GONE);
			img_amount50.setVisibility(View.GONE);
			img_amount100.setVisibility(View.GONE);
			img_amount20.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	/**
	 * The public void method(View) signature is the one an XML onClick attribute needs. finish()
	 * closes this screen and returns to the one below it.
	 */
	public void go_Back(View v) {
		this.finish();
	}

	/**
	 * Label for the selected amount. It is assigned in onCreate before selectAmount(20) runs,
	 * because selectAmount writes to it.
	 */
	private TextView amountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window feature requests once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.app = (ZlqApplication) getApplication();
		this.account = app.getLoginBean();
		// Read before the layout is set, because both the header branches and the tile labels
		// below depend on it.
		type = this.getIntent().getStringExtra("type");
		setContentView(R.layout.activity_exchange_child_huafei);
		ImageView qqimage = (ImageView) findViewById(R.id.activity_dh_main_imageView1);
		title = (TextView) findViewById(R.id.activity_dh_main_textView1);
		moneyText = (TextView) findViewById(R.id.activity_dh_main_money);
		please=(TextView) findViewById(R.id.activity_dh_main_please);
		amountLabel=(TextView) findViewById(R.id.activity_dh_main_monry_je);
		// Only these three values change the header. Any other type keeps whatever the layout
		// defines.
		if(type.equals("qb")){
			title.setText("兑换Q币");
			qqimage.setImageResource(R.drawable.erjiqq);
			please.setText("1个=100金币");
			amountLabel.setText("兑换Q币个数选择：");
		}else if(type.equals("zfb")){
			qqimage.setImageResource(R.drawable.erjizhifubao);
			title.setText("兑换支付宝");
			please.setText("1元=100金币");
		}else if(type.equals("call")){
			qqimage.setImageResource(R.drawable.erjihuafei);
			title.setText("兑换话费");
			please.setText("1元=100金币");
		}

		
		// Tiles, marker images and labels are all looked up here, before the first selectAmount
		// call at the end of onCreate, which touches every one of them.
		amountText = (TextView) findViewById(R.id.activity_dh_main_je_right);
		layout10 = (LinearLayout) findViewById(R.id.activity_dh_main_10);
		layout20 = (LinearLayout) findViewById(R.id.activity_dh_main_20);
		layout30 = (LinearLayout) findViewById(R.id.activity_dh_main_30);
		layout50 = (LinearLayout) findViewById(R.id.activity_dh_main_50);
		layout100 = (LinearLayout) findViewById(R.id.activity_dh_main_100);
		layout500 = (LinearLayout) findViewById(R.id.activity_dh_main_500);
		layout10.setOnClickListener(listener);
		layout20.setOnClickListener(listener);
		layout30.setOnClickListener(listener);
		layout50.setOnClickListener(listener);
		layout100.setOnClickListener(listener);
		layout500.setOnClickListener(listener);

		img_amount10 = (ImageView) findViewById(R.id.activity_dh_main_image_10);
		img_amount20 = (ImageView) findViewById(R.id.activity_dh_main_image_20);
		img_amount30 = (ImageView) findViewById(R.id.activity_dh_main_image_30);
		img_amount50 = (ImageView) findViewById(R.id.activity_dh_main_image_50);
		img_amount100 = (ImageView) findViewById(R.id.activity_dh_main_image_100);
		img_amount500 = (ImageView) findViewById(R.id.activity_dh_main_image_500);
		
		text_amount10=(TextView) findViewById(R.id.activity_dh_main_text_10);
		text_amount20=(TextView) findViewById(R.id.activity_dh_main_text_20);
		text_amount30=(TextView) findViewById(R.id.activity_dh_main_text_30);
		text_amount50=(TextView) findViewById(R.id.activity_dh_main_text_50);
		text_amount100=(TextView) findViewById(R.id.activity_dh_main_text_100);
		text_amount500=(TextView) findViewById(R.id.activity_dh_main_text_500);
		// Only "qb" relabels the tiles with counts. Other types keep the layout's own tile text.
		if(type.equals("qb")){
			text_amount10.setText("5 个");
			text_amount20.setText("10 个");
			text_amount30.setText("15 个");
			text_amount50.setText("20 个");
			text_amount100.setText("30 个");
			text_amount500.setText("50 个");
		}
		btn = (Button) findViewById(R.id.activity_dh_main_btn);
		// "##0.00" always gives two decimals and at least one integer digit, for example 5.5
		// becomes "5.50" and 0.456 becomes "0.46".
		DecimalFormat df=new DecimalFormat("##0.00");
		// The getEmail() value is treated as a numeric balance. Text that does not parse makes
		// Float.parseFloat throw NumberFormatException.
		float balance=Float.parseFloat(account.getEmail());
		formattedBalance=df.format(balance);
		moneyText.setText(formattedBalance + AppConfig.currencyName);
		// Synced to the initial points; selectAmount(20) below sets both again.
		amounts=points;
		btn.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				
				// type and amounts are read when the button is clicked, so DhOrder gets the latest
				// selection rather than the one at creation.
				Intent intent = new Intent(ExchangeActivityChild.this,
						DhOrder.class);
				Bundle b = new Bundle();
				b.putString("types", type);
				b.putFloat("amount", amounts);
				intent.putExtras(b);
				startActivity(intent);
			}
			
		});
		// Default selection is tile 20: 1000 points for "qb", 2000 otherwise.
		selectAmount(20);
		
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		account = app.getLoginBean();
		moneyText.setText(new DecimalFormat("##0.00").format(Float.parseFloat(account.getEmail())) + AppConfig.currencyName);
	}

}
