/*
 * Shows invite figures from the login bean and lets the user copy, send or share an invite link
 * built by UrlUtil.resolveUrl from getRealName and getGender. Sharing uses the WeChat SDK:
 * onCreate creates the API object and hands it the launching intent, and onNewIntent hands over
 * later intents. Responses arrive in onResp, which shows a result dialog. onResume checks
 * connectivity and opens an OfflineDialog when offline.
 */
package com.lanrovo.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.util.DeviceUtil;
import com.quametec.activity.util.UrlUtil;
import com.quametec.activity.util2.BitmapUtil;
import com.quametec.activity.util2.PreferenceUtil;
import com.quametec.activity.view.DialogUtil;

public class InviteActivity extends Activity implements IWXAPIEventHandler {

	public static final String TAG = InviteActivity.class.getSimpleName();

	private ZlqApplication app;

	private LoginBean userData;

	/**
	 * Created in onCreate; go_Share and onNewIntent use it, so both rely on onCreate having run
	 * first.
	 */
	private IWXAPI wxApi;

	private LinearLayout userPanel;

	private TextView notesText;
	private TextView userNameText;

	private TextView inviteCountText;

	private int screenWidth;

	private int screenHeight;

	private boolean networkAvailable;

	/**
	 * Kept so that onResume doesn't open a second dialog while an earlier one is still showing.
	 */
	private OfflineDialog offlineDialog;

	public void go_Back(View view) {
		finish();
	}

	/**
	 * Copies the same link that go_Message and go_Share send, then confirms with a short toast.
	 */
	public void go_Copy(View view) {
		ClipboardManager manager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
		manager.setText(UrlUtil.resolveUrl(userData.getRealName(), userData.getGender()));
		Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
	}

	public void go_Message(View view) {
		// While the makeApk_frist preference is false, a MakeApkTask is started; the chooser below
		// opens in the same call either way.
		if (!PreferenceUtil.getBooleanPref(InviteActivity.this, "makeApk_frist", false)) {
			new MakeApkTask(InviteActivity.this).execute();
		}
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "手机赚零钱");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, UrlUtil.resolveUrl(userData.getRealName(), userData.getGender()));
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	public void go_Share(View view) {
		// Sharing needs the client installed and supporting the API; otherwise a toast is shown
		// and nothing is sent.
		boolean supportShare = wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
		if (!supportShare) {
			Toast.makeText(this, "微信客户端未安装，请确认", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!PreferenceUtil.getBooleanPref(InviteActivity.this, "makeApk_frist", false)) {
			new MakeApkTask(InviteActivity.this).execute();
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = UrlUtil.resolveUrl(userData.getRealName(), userData.getGender());
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "天天赚钱宝";
		msg.description = "手机第一赚钱软件";
		Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		msg.thumbData = BitmapUtil.toByteArray(icon);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp suffix gives each request a distinct transaction string.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// Targets the timeline scene rather than a single chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		app = (ZlqApplication) getApplication();
		userData = app.getLoginBean();
		// Has to come before setContentView, which it does here, even though it runs ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Same 0.1725 fraction as the exchange screen's user panel, e.g. 1920 px tall gives 331 px
		// after the cast.
		float tjLayoutHeight = screenHeight * 0.1725F;
		setContentView(R.layout.activity_invite);
		userPanel = (LinearLayout) findViewById(R.id.activity_invite_linerlayout_user);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) tjLayoutHeight);
		userPanel.setLayoutParams(params);
		inviteCountText = (TextView) findViewById(R.id.activity_invite_num);
		userNameText = (TextView) findViewById(R.id.activity_invite_user);
		notesText = (TextView) findViewById(R.id.activity_invite_Notes);
		notesText.setText(userData.getLoginTime());
		userNameText.setText(userData.getIdCard());
		inviteCountText.setText(userData.getSessionToken() + "人");
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// Lets the SDK pass any request or response carried by the launching intent to onReq or
		// onResp.
		wxApi.handleIntent(getIntent(), this);
		app.getLoginBean().getAddress();
		PreferenceUtil.getBooleanPref(this, "noFirstTask", false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current before the SDK handles the new intent.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * Requests coming from the SDK are ignored.
	 */
	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		// Codes other than OK, user cancel and auth denied all fall to the unknown message.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		DialogUtil.show(this, getResources().getString(result));
	}

	@Override
	protected void onResume() {
		super.onResume();
		networkAvailable = DeviceUtil.isNetworkAvailable(this);
		// The OfflineDialog constructor shows itself, so creating one is enough. The check
		// prevents stacking a second dialog while the first is still visible.
		if (!networkAvailable && (offlineDialog == null || !offlineDialog.isShowing())) {
			offlineDialog = new OfflineDialog(this, "main");
		}
	}

}
