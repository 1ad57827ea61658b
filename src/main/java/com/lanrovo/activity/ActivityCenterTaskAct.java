/*
 * Builds a task-center list whose rows are shown according to a comma-separated list of source
 * names read from the login bean's device-id field. onCreate caches each row and its divider,
 * splits that string and makes visible every row whose name matches a token. Each row's click
 * handler opens InstroActivity with a "type" extra naming the chosen source.
 */
package com.lanrovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;

public class ActivityCenterTaskAct extends Activity {
	/**
	 * Row containers, one per source; they are only ever set to VISIBLE here, so any row not named
	 * in the list keeps the visibility the layout gives it.
	 */
	private LinearLayout wapsLayout, dileLayout, maliLayout, diancaiLayout,
			beiduoLayout, guomengLayout, youmiLayout, winadsLayout,
			sydedorLayout, zhongyiLayout;
	/**
	 * Divider under each row, always made visible together with its row and never on its own.
	 */
	private View wapsDivider, dileDivider, maliDivider, diancaiDivider,
			beiduoDivider, guomengDivider, youmiDivider,winadsDivider, sydedorDivider,zhongyiDivider;
	private ZlqApplication app;
	private LoginBean userData;
	/**
	 * Comma-separated source names taken from getDeviceId() on the login bean, for example
	 * "waps,youmi".
	 */
	private String adTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but still before setContentView, which is the point after
		// which a window feature can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_task);

		app = (ZlqApplication) getApplication();
		app.clearFirstLaunch();
		userData = app.getLoginBean();
		// Must be non-null, because split is called on it below.
		adTypes=userData.getDeviceId();

		wapsLayout = (LinearLayout) findViewById(R.id.activity_main_waps_Linear);
		dileLayout = (LinearLayout) findViewById(R.id.activity_main_dile_Linear);
		maliLayout = (LinearLayout) findViewById(R.id.activity_main_mali_Linear);
		diancaiLayout = (LinearLayout) findViewById(R.id.activity_main_diancai_Linear);
		beiduoLayout = (LinearLayout) findViewById(R.id.activity_main_beiduo_Linear);
		guomengLayout = (LinearLayout) findViewById(R.id.activity_main_guomeng_Linear);
		youmiLayout = (LinearLayout) findViewById(R.id.activity_main_youmi_Linear);
		winadsLayout = (LinearLayout) findViewById(R.id.activity_main_winads_Linear);		
		sydedorLayout = (LinearLayout)findViewById(R.id.activity_main_sydedor_Linear);		
		zhongyiLayout = (LinearLayout) findViewById(R.id.activity_main_zhongyi_Linear);

		wapsDivider = findViewById(R.id.activity_main_waps_dividler);
		dileDivider = findViewById(R.id.activity_main_dile_dividler);
		maliDivider = findViewById(R.id.activity_main_mali_dividler);
		diancaiDivider = findViewById(R.id.activity_main_diancai_dividler);
		beiduoDivider = findViewById(R.id.activity_main_beiduo_dividler);
		guomengDivider = findViewById(R.id.activity_main_guomeng_dividler);
		youmiDivider = findViewById(R.id.activity_main_youmi_dividler);
		winadsDivider= findViewById(R.id.activity_main_winads_dividler);
		sydedorDivider = findViewById(R.id.activity_main_sydedor_dividler);
		zhongyiDivider = findViewById(R.id.activity_main_zhongyi_dividler);
		
		

		// Trace: "waps,guomob" splits to {"waps","guomob"} and shows the waps and guomeng rows
		// with their dividers. Tokens are matched exactly, so " youmi" with a leading space or
		// "Youmi" shows nothing. An empty string splits to one empty token and shows no row, and a
		// repeated name just sets VISIBLE twice.
		String [] adTypeArray=adTypes.split(",");
				
		for(int i=0; i<adTypeArray.length;i++){	
			// The checks are separate ifs rather than else-ifs, but a token equals at most one
			// name, so at most one branch fires per token.
			if(adTypeArray[i].equals("waps")){
				wapsLayout.setVisibility(View.VISIBLE);
				wapsDivider.setVisibility(View.VISIBLE);		
			}
			// The token tested is "dianle", a different string from the "dile" extra that go_Dile
			// sends.
			if(adTypeArray[i].equals("dianle")){
				dileLayout.setVisibility(View.VISIBLE);
				dileDivider.setVisibility(View.VISIBLE);
			}	
			if(adTypeArray[i].equals("mali")){
				maliLayout.setVisibility(View.VISIBLE);
				maliDivider.setVisibility(View.VISIBLE);
			}	
			// The share row has no cached field, so its row and divider are looked up by id each
			// time this token matches.
			if(adTypeArray[i].equals("waps_share")){
				findViewById(R.id.activity_main_share_Linear).setVisibility(View.VISIBLE);
				findViewById(R.id.activity_main_share_dividler).setVisibility(View.VISIBLE);
			}
			if(adTypeArray[i].equals("diancai")){
				diancaiLayout.setVisibility(View.VISIBLE);
				diancaiDivider.setVisibility(View.VISIBLE);
			}	
			if(adTypeArray[i].equals("beiduo")){
				beiduoLayout.setVisibility(View.VISIBLE);
				beiduoDivider.setVisibility(View.VISIBLE);
			}	
			// The token "guomob" controls the guomeng row, while go_GuoMeng sends "guomeng".
			if(adTypeArray[i].equals("guomob")){
				guomengLayout.setVisibility(View.VISIBLE);
				guomengDivider.setVisibility(View.VISIBLE);
			}	
			if(adTypeArray[i].equals("youmi")){
				youmiLayout.setVisibility(View.VISIBLE);
				youmiDivider.setVisibility(View.VISIBLE);
			}		
			if(adTypeArray[i].equals("winads")){
				winadsLayout.setVisibility(View.VISIBLE);
				winadsDivider.setVisibility(View.VISIBLE);
			}
			if(adTypeArray[i].equals("sydedor")){
				sydedorLayout.setVisibility(View.VISIBLE);
				sydedorDivider.setVisibility(View.VISIBLE);
			}	
			if(adTypeArray[i].equals("zhongyi")){
				zhongyiLayout.setVisibility(View.VISIBLE);
				zhongyiDivider.setVisibility(View.VISIBLE);
			}			


}
	}

	/**
	 * 返回上一个界面
	 * 
	 * @param v
	 */
	public void go_Back(View v) {
		finish();
	}

	/**
	 * Public, void and taking a single View: the signature Android requires for a handler named by
	 * a layout's onClick attribute. Each go_ handler below has the same shape and differs only in
	 * the "type" string passed to InstroActivity.
	 */
	public void go_Waps(View v) {
		Intent intent = new Intent(this, InstroActivity.class);
		intent.putExtra("type", "waps");
		startActivity(intent);
	}

	public void go_Dile(View v) {
		Intent intent = new Intent(this, InstroActivity.class);
		intent.putExtra("type", "dile");
		startActivity(intent);
	}

	public void go_Mali(View v) {
		Intent intent = new Intent(this, InstroActivity.class);
		intent.putExtra("type", "mali");
		startActivity(intent);
	}

	public void go_DianCai(View v) {
		Intent intent = new Intent(this, InstroActivity.class);
		intent.putExtra("type", "diancai");
		startActivity(intent);
	}

	public void go_BeiDuo(View v) {

		Intent intent = new Intent(this, InstroActivity.class);
		intent.putExtra("type", "beiduo");
		startActivity(intent);		
	}

	public void go_GuoMeng(View v) {
		Intent intent = new Intent(this, InstroActivity.class);
		intent.putExtra("type", "guomeng");
		startActivity(intent);
	}

	public void go_YouMi(View v) {
		Intent intent = new Intent(this, InstroActivity.class);
		intent.putExtra("type", "youmi");
		startActivity(intent);
	}

	public void go_Winads(View v) {
		Intent intent = new Intent(this, InstroActivity.class);
		intent.putExtra("type", "winads");
		startActivity(intent);
	}
	
	public void go_Sydedor(View v){
		Intent intent = new Intent(this, InstroActivity.class);
		intent.putExtra("type", "sydedor");
		startActivity(intent);
	}

	public void go_Zhongyi(View v){
		Intent intent = new Intent(this, InstroActivity.class);
		intent.putExtra("type", "zhongyi");
		startActivity(intent);
	}

	/**
	 * Sends "share", not the "waps_share" token that made this row visible.
	 */
	public void go_Share(View v) {
		Intent intent = new Intent(this, InstroActivity.class);
		intent.putExtra("type", "share");
		startActivity(intent);
	}
}
