/*
 * Runs the offer wall. An index-page web view fills the activity, an item-page web view sits in a
 * translucent dialog, and a second translucent dialog shows a rotating loading image. Page scripts
 * call callBack with JSON whose "type" picks the action, and callBack mostly answers by posting
 * numbered messages to handler, which does the UI work. Page data flows from requestPage through
 * ConfigRequestTask to onConfigResult, which keeps a start offset per page group and caches one
 * "second"-group result in preferences. Downloaded or launched offers wait in the static
 * pendingDownloads map, keyed by package name, until submitActivate reports their activation.
 */
package com.evrafen.yingao.offers;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrafen.zlq.yingao.util.EventType;
import com.evrafen.zlq.yingao.util.StringUtil;
import com.lanrovo.activity.SettingsClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class OffersActivity extends Activity implements JsCameCall, OfferCallback,
		DownloadCallback, ConfigCallback {
	TranslucentDialog itemDialog;
	String pageGroup;
	/**
	 * These are the next start offsets of the four page groups. requestPage reads the one matching
	 * pageGroup, onConfigResult writes it, and onCreate resets all four to 0.
	 */
	int defaultPageValue;
	int firstPageValue;
	int secondPageValue;
	int thirdPageValue;
	/**
	 * Gates the "second"-group cache. requestPage adds 1 when it serves cached data first, and
	 * onConfigResult adds 2 after writing the cache. Traced: 0 becomes 1 on prefetch, and the
	 * result then sees 1 (at most 1), writes and reaches 3, so later results skip the write.
	 */
	int cachePageCount;
	Offer currentOffer;
	String downloadedPkg;
	static Dialog webOfferDialog;
	AdWebView webView;
	AdWebView itemWebView;
	Handler handler = new OffersHandler(this);
	/**
	 * Static, so it outlives instances; onResume sets it to 0 whenever an offer is current.
	 */
	static int retryCount;
	/**
	 * Static maps shared by every instance. pendingDownloads maps a package name to the Offer
	 * awaiting an activation report, and both maps are cleared in onCreate and at the points
	 * below.
	 */
	static HashMap pendingDownloads = new HashMap();
	static HashMap completedInstalls = new HashMap();
	/**
	 * Captured in onCreate. Both page URLs read the publisher id through it, so it must be set
	 * before initViews runs.
	 */
	static Context appContext;
	RelativeLayout rootLayout;
	private ImageView loadingImage;
	private RotateAnimation loadingAnimation;
	private float density = 1.0F;
	boolean active = true;
	String launchState = "0";
	ProgressCallback callbackListener;
	boolean cacheLoaded = false;
	TranslucentDialog mainDialog = null;
	private RelativeLayout outerLayout = null;
	private RelativeLayout contentLayout = null;
	private ViewGroup.LayoutParams fullLayoutParams = new ViewGroup.LayoutParams(-1, -1);
	/**
	 * Holds ids already reported with a SHOW event, so each one is reported once per activity
	 * instance.
	 */
	HashMap shownIds = new HashMap();
	/**
	 * Static, so the last page key survives across activity instances.
	 */
	static String pageKey;
	int pageNumber = 1;
	String pageExtra;
	String responseJson;
	String cachedJson;
	private RelativeLayout itemOuterLayout = null;
	private RelativeLayout itemContentLayout = null;
	boolean loadingVisible;
	String pageItemKey;
	String toastMessage;
	String openMessage;

	public OffersActivity() {
		this.openMessage = "";
	}

	/**
	 * Takes the first entry of getRunningTasks(1); an empty list throws IndexOutOfBoundsException
	 * rather than returning null.
	 */
	protected static ComponentName getTopActivity(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List taskList = activityManager.getRunningTasks(1);
		return ((ActivityManager.RunningTaskInfo) taskList.get(0)).topActivity;
	}

	/**
	 * Centres loadingView in a 40 dp square, which is 40 px at density 1.0 and 120 px at 3.0. The
	 * window and content backgrounds are transparent, so only the image shows. density must
	 * already be set, and the method assigns mainDialog itself.
	 */
	private TranslucentDialog createLoadingDialog(View loadingView) {
		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
				(int) (40.0F * this.density), (int) (40.0F * this.density));
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.contentLayout = new RelativeLayout(this);
		this.contentLayout.setLayoutParams(this.fullLayoutParams);
		this.contentLayout.addView(loadingView, centerParams);
		this.contentLayout.setBackgroundColor(0);
		this.outerLayout = new RelativeLayout(this);
		this.outerLayout.addView(this.contentLayout);
		this.mainDialog = new TranslucentDialog(this);
		this.mainDialog.setLayout(this.contentLayout);
		this.mainDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.mainDialog.setCanceledOnTouchOutside(false);

		this.mainDialog.setOnKeyListener(new BackKeyListener(this));
		this.mainDialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(0));
		this.mainDialog.setContentView(this.outerLayout);
		return this.mainDialog;
	}

	/**
	 * Precondition: packageName must be in pendingDownloads, otherwise offer is null and
	 * getPackageName throws. The entry is removed before the task starts, so one pending entry
	 * yields one ACTIVATE report.
	 */
	final void submitActivate(Context context, String packageName, Handler handler) {
		Offer offer = (Offer) pendingDownloads.get(packageName);
		pendingDownloads.remove(packageName);
		TaskDispatcher.startTask(context, offer.getPackageName(),
				EventType.ACTIVATE.getValue(), offer, handler,
				new StatusListener(this));
	}

	/**
	 * NameNotFoundException is the only signal for a package that is not installed, and it becomes
	 * false.
	 */
	protected static boolean isPackageInstalled(Context context, String pkg) {
		PackageInfo pi;
		try {
			System.out.println("install is : " + pkg);
			pi = context.getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
			System.out.println("install is : catch");
			pi = null;
		}
		if (pi != null) {
			return true;
		}
		return false;
	}

	/**
	 * Compares whole process names with equals and returns on the first match.
	 */
	protected static boolean isProcessRunning(Context context, String process) {
		System.out.println("chech: " + process);
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List processList = activityManager.getRunningAppProcesses();
		Iterator iterator = processList.iterator();
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator
					.next();
			if (info.processName.equals(process)) {
				System.out.println("chech is: true " + process);
				return true;
			}
		}
		return false;

	}

	/**
	 * Reads from the same "winads/offers/" asset folder as DrawableLoader; a missing file throws
	 * IOException to the caller.
	 */
	private BitmapDrawable loadAssetBitmap(String assetFileName)
			throws IOException {
		String assetPath = "winads/offers/" + assetFileName;
		InputStream ins = getAssets().open(assetPath);
		Bitmap bitmap = BitmapFactory.decodeStream(ins);
		ins.close();
		BitmapDrawable bmp = new BitmapDrawable(bitmap);
		return bmp;
	}

	/**
	 * Returns false both when the package has no launch intent and when startActivity throws.
	 */
	final boolean launchApp(Context context, String pkg) {
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(pkg);
		if (intent != null) {
			try {
				context.startActivity(intent);
				return true;
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * The rootLayout null check builds the views once per instance, although onResume calls this
	 * on every resume that has a network. density is read first because every pixel size below
	 * derives from it.
	 */
	private void initViews() {
		if (this.rootLayout == null) {
			this.density = getResources().getDisplayMetrics().density;
			this.rootLayout = new RelativeLayout(this);
			this.loadingAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			this.loadingAnimation.setDuration(1500L);
			this.loadingAnimation.setInterpolator(new LinearInterpolator());
			this.loadingAnimation.setRepeatCount(Animation.INFINITE);
			this.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1,
					-1));
			// addView converts the web view's LinearLayout.LayoutParams into
			// RelativeLayout.LayoutParams. That conversion is what lets the cast further down
			// succeed, so reading the params before this line would fail the cast.
			this.rootLayout.addView(createIndexWebView());
			// The item web view is not added to rootLayout; it lives in itemDialog and appears
			// through showItemPage.
			createItemWebView();
			RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
					(int) (40.0F * this.density), (int) (40.0F * this.density));
			centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.loadingImage = createLoadingImage();
			this.mainDialog = createLoadingDialog(this.loadingImage);
			this.handler.sendEmptyMessage(10009);
			RelativeLayout.LayoutParams webParams = (RelativeLayout.LayoutParams) this.webView
					.getLayoutParams();
			// 0 multiplied by density is 0, so the index page keeps no bottom margin.
			webParams.bottomMargin = (int) (0.0F * this.density);
			setContentView(this.rootLayout);
		}
	}

	/**
	 * On an IOException the image is still returned, only without a background.
	 */
	private ImageView createLoadingImage() {
		loadingImage = new ImageView(this);
		try {
			loadingImage
					.setBackgroundDrawable(loadAssetBitmap("winad_loading.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return this.loadingImage;
	}

	/**
	 * The publisher id travels as the pkey query parameter of the index page.
	 */
	private AdWebView createIndexWebView() {
		this.webView = new AdWebView(this, this, "");
		this.webView.setVisibility(View.VISIBLE);
		this.webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0F));
		this.webView.loadUrl(ApiUrlConfig.apiUrl + "swadrs/index.html?pkey="
				+ AdUtils.getPublisherId(appContext), null);
		return this.webView;
	}

	/**
	 * Loads the item page now, but its dialog stays hidden until showItemPage.
	 */
	private AdWebView createItemWebView() {
		this.itemWebView = new AdWebView(this, this, "");
		this.itemWebView.setBackgroundColor(0);
		this.itemWebView.loadUrl(ApiUrlConfig.apiUrl + "swadrs/item.html?pkey="
				+ AdUtils.getPublisherId(appContext));
		this.itemWebView.setLayoutParams(this.fullLayoutParams);
		this.itemContentLayout = new RelativeLayout(this);
		this.itemContentLayout.setLayoutParams(this.fullLayoutParams);
		this.itemContentLayout.addView(this.itemWebView);
		this.itemContentLayout.setBackgroundColor(0);
		this.itemOuterLayout = new RelativeLayout(this);
		this.itemOuterLayout.addView(this.itemContentLayout);
		this.itemDialog = new TranslucentDialog(this);
		this.itemDialog.setLayout(this.itemContentLayout);
		this.itemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.itemDialog.setCanceledOnTouchOutside(false);
		this.itemDialog.setOnKeyListener(new DismissKeyListener(this));
		this.itemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.itemDialog.setContentView(this.itemOuterLayout);
		return this.itemWebView;
	}

	final String getInstalledPackages() {
		return AdUtils.recordInstalledPackages(this);
	}

	/**
	 * loadingImage and mainDialog both come from initViews, so this method and showLoading must
	 * not run before it.
	 */
	final void hideLoading() {
		this.loadingImage.clearAnimation();
		this.mainDialog.dismiss();
	}

	/**
	 * Opens the dialog only when it is hidden, so repeated calls do not restart the animation.
	 * With loadingVisible false the dialog still opens, but the image is hidden.
	 */
	final void showLoading() {
		if (!this.mainDialog.isShowing()) {
			this.mainDialog.show();
			System.out.println("loading: " + this.loadingVisible);
			if (this.loadingVisible) {
				this.loadingImage.startAnimation(this.loadingAnimation);
				this.loadingImage.setVisibility(View.VISIBLE);
			} else {
				this.loadingImage.clearAnimation();
				this.loadingImage.setVisibility(View.GONE);
			}
		}
	}

	private void startPrefetch() {
		new CacheLoadThread(this).start();
	}

	/**
	 * Replaces the whole content view with a centred message, a settings button at the bottom
	 * right and a back button at the bottom left.
	 */
	void showNetworkError() {
		RelativeLayout rootView = new RelativeLayout(this);
		TextView textView = new TextView(this);
		textView.setText("亲~您的网络未连接！");
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
				-2, -2);
		textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		rootView.addView(textView, textLayoutParams);
		Button settingsButton = new Button(this);
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		settingsButton.setText("设置网络");
		RelativeLayout.LayoutParams settingsLayoutParams = new RelativeLayout.LayoutParams(
				-2, -2);
		settingsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		settingsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		rootView.addView(settingsButton, settingsLayoutParams);
		Button closeButton = new Button(this);
		closeButton.setOnClickListener(new FinishClickListener(this));
		closeButton.setText("返回");
		RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
				-2, -2);
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		rootView.addView(closeButton, closeLayoutParams);
		setContentView(rootView, new ViewGroup.LayoutParams(-1, -1));
	}

	void setCallbackListener(ProgressCallback listener) {
		callbackListener = listener;
	}

	/**
	 * Inserts the key between single quotes in a javascript: URL, then shows the dialog over the
	 * index page.
	 */
	void showItemPage(String itemKey) {

		itemWebView.loadUrl("javascript:showUrl('" + itemKey + "')");
		itemDialog.show();
	}

	/**
	 * An errorStr of "right" marks success. Any other value, null included, goes to the handler as
	 * message 10007 with the text under "error".
	 */
	@Override
	public void onConfigResult(String adJson, boolean isSuccess, int nextPageValue,
			String errorStr, String nextPageNumber, boolean showResult) {

		if (!"right".equals(errorStr)) {
			Bundle errorBundle = new Bundle();
			errorBundle.putString("error", errorStr);

			Message msg = new Message();
			msg.setData(errorBundle);
			msg.what = 10007;
			handler.sendMessage(msg);
		} else {

			// Stores the new offset in the field of the requesting group, so groups page
			// independently; an unknown or null group uses defaultPageValue.
			if ("first".equals(pageGroup)) {
				firstPageValue = nextPageValue;
			} else if ("second".equals(pageGroup)) {

				secondPageValue = nextPageValue;
			} else if ("third".equals(pageGroup)) {
				thirdPageValue = nextPageValue;
			} else {
				defaultPageValue = nextPageValue;
			}
			// When a next value of -1 arrives with a visible result, forwardNoFun is given pageKey
			// and nextPageNumber.
			if (nextPageValue == -1&&showResult) {
				webView.loadUrl("javascript:forwardNoFun('" + pageKey + "','"
						+ nextPageNumber + "')");
			}
			System.out.println("nextPageStartValue: " + nextPageValue);
			responseJson = adJson;
			System.out.println("starShow: " + showResult);
			// Results fetched only to refresh the cache (showResult false) are kept in
			// responseJson but not shown.
			if (StringUtil.isNotEmpty(adJson)&&showResult) {
				handler.sendEmptyMessage(10000);
			}
			System.out.println("keep: " + cachePageCount);
			// Only non-empty "second"-group results are cached, under "offerscache"/"adjson",
			// which requestPage reads back. A waiting PageChangeListener receives the next value,
			// and cacheLoaded lets callBack answer page "2" at once.
			if (StringUtil.isNotEmpty(adJson) && cachePageCount <= 1
					&& "second".equals(pageGroup)) {
				System.out.println("cache: " + cachePageCount);
				cachePageCount += 2;
				AdUtils.putPrefString(appContext, "offerscache", "adjson", adJson);
				if (callbackListener != null) {

					callbackListener.onProgress(nextPageValue);
				}
				cacheLoaded = true;
			}
		}
	}

	@Override
	public void alert(String s) {
		Toast.makeText(this, s, Toast.LENGTH_LONG).show();
	}

	/**
	 * Uses the same group-to-field mapping as onConfigResult.
	 */
	void requestPage() {
		int startValue;
		if ("first".equals(pageGroup)) {
			startValue = firstPageValue;
		} else if ("second".equals(pageGroup)) {
			startValue = secondPageValue;
		} else if ("third".equals(pageGroup)) {
			startValue = thirdPageValue;
		} else {
			startValue = defaultPageValue;
		}
		cachedJson = AdUtils.getPrefString(this, "offerscache", "adjson");
		boolean showResult = true;
		boolean isCacheFirst = AdUtils.getPrefBoolean(this, "webCache",
				"isCacheFirst");
		System.out.println("req: " + startValue + "cachepage: " + cachePageCount
				+ ": " + pageGroup + " :" + isCacheFirst);
		// Needs a cached result, the isCacheFirst preference set and no cache use yet.
		// CacheLoadThread then loads the cached page, and the network request still runs but only
		// refreshes the cache.
		if (StringUtil.isNotEmpty(cachedJson) && isCacheFirst && cachePageCount == 0
				&& "second".equals(pageGroup)) {
			System.out.println("recache: " + cachePageCount);
			cachePageCount++;
			startPrefetch();
			showResult = false;

		}
		// The task carries the group, offset and extra it fetched, and it reports back through
		// onConfigResult.
		ConfigRequestTask task = new ConfigRequestTask(this, ApiUrlConfig.apiUrl + "adreq/a/r/swh5.action",
				startValue, pageGroup, pageExtra, showResult);
		task.setConfigListener(this);
		task.execute();
	}

	/**
	 * An empty adJson does nothing.
	 */
	void loadAdData(String adJson) {
		try {
			if (StringUtil.isNotEmpty(adJson)) {
				// URL-encoding stops quotes inside the JSON from breaking the single-quoted
				// javascript: call.
				String encodeJson = URLEncoder.encode(adJson, "UTF-8");
				webView.setVisibility(View.VISIBLE);
				String selfActiveStr = AdUtils.addSubmitSelfActive(this, null);
				String encodeActiveStr = URLEncoder.encode(selfActiveStr,
						"UTF-8");

				webView.loadUrl("javascript:getad('" + encodeJson + "','"
						+ encodeActiveStr + "')");
				// Rebuilds the score JSON from the three files AdManager.getAllscore writes, under
				// the same keys it parsed: c, ret and unit.
				String allScore = AdUtils.readFromFile(this,
						"allScore");
				String visible = AdUtils.readFromFile(this,
						"visibale");
				String unit = AdUtils.readFromFile(this, "unit");
				HashMap map = new HashMap();
				map.clear();

				map.put("c", allScore);
				map.put("ret", visible);
				map.put("unit", unit);
				JSONObject jo = new JSONObject(map);
				String rightjsOnstr = URLEncoder.encode(jo.toString(), "UTF-8");
				webView.loadUrl("javascript:rigthjf('" + rightjsOnstr + "')");
			}
		} catch (UnsupportedEncodingException e) {
		}
	}

	/**
	 * Called from page script through the JavaScript bridge, which on Android runs off the UI
	 * thread, so view changes go through handler messages. "type" picks the branch and "data"
	 * carries its argument; an unmatched type does nothing.
	 */
	@Override
	@JavascriptInterface
	public void callBack(String callbackstr) {
		String action = OfferParser.getJsonString(callbackstr, "type");
		String data = OfferParser.getJsonString(callbackstr, "data");
		if (action.equals("page")) {
			this.pageGroup = OfferParser.getJsonString(callbackstr, "data3");
			this.pageExtra = OfferParser.getJsonString(callbackstr, "data4");
			pageKey = data;
			// Page "2" of the "second" group is served from the cache. If the cache is written,
			// message 10 is posted now; otherwise a PageChangeListener is registered, and
			// onConfigResult calls it once the cache is stored.
			if ("2".equals(pageKey) && "second".equals(pageGroup)) {
				if (cacheLoaded) {
					handler.sendEmptyMessage(10);
				} else {
					setCallbackListener(new PageChangeListener(this));
				}
			} else {
				handler.sendEmptyMessage(10);
			}
		} else if (action.equals("pageItem")) {
			this.pageItemKey = data;
			this.handler.sendEmptyMessage(10001);
		} else if (action.equals("download")) {
			// Every download message reports a CLICK event first, except when openType is "2".
			currentOffer = OfferParser.parseOffer(data);
			if (!"2".equals(currentOffer.getOpenType())) {
				TaskDispatcher.startTask(this, data,
						EventType.CLICK.getValue(), currentOffer, handler, null);
			}

			// clickType 8 tries to open the installed app and falls back to downloading. Types 1
			// and 7 only post messages 10004 and 7, and other types do nothing more.
			if (currentOffer.getClickType() == 8) {
				Intent launchIntent = getPackageManager()
						.getLaunchIntentForPackage(
								currentOffer.getPackageName());

				boolean flag = false;
				if (launchIntent != null) {
					try {
						startActivity(launchIntent);
						flag = true;
						this.launchState = "0";
						String selfActive = AdUtils.addSelfActive(appContext, null);
						String selfInstall = AdUtils.addSelfInstall(appContext, null);

						// After a launch, the offer is queued when its package is found in the
						// self-install string but not in the self-active string (a substring
						// test), or whenever openType is "2". Message 20009 follows 2 s later.
						if ((selfActive.indexOf(currentOffer.getPackageName()) == -1 && selfInstall
								.indexOf(currentOffer.getPackageName()) != -1)
								|| "2".equals(currentOffer.getOpenType())) {
							completedInstalls.clear();
							pendingDownloads.put(
									currentOffer.getPackageName(),
									currentOffer);
							this.handler.sendEmptyMessageDelayed(20009, 2000L);

						}

					} catch (Exception e) {

						flag = false;
					}
				}
				// flag stays false when there was no launch intent or the launch threw.
				if (!flag) {

					// Allows one download per offer id; a second request only shows a toast naming
					// the offer.
					if (!ApkDownloadTask.isRunning(currentOffer.getId())) {
						ApkDownloadTask downloadTask = new ApkDownloadTask(
								this, currentOffer);
						downloadTask.setListener(this);
						downloadTask.execute(new String[] { currentOffer
								.getDownloadUrl() });
					} else {
						toastMessage = String.format("%s正在下载中...",
								currentOffer.getName());
						handler.sendEmptyMessage(10005);
					}
				}
			} else if (currentOffer.getClickType() == 1) {
				this.handler.sendEmptyMessage(10004);
			} else if (currentOffer.getClickType() == 7) {

				this.handler.sendEmptyMessage(7);
			}
		} else if (action.equals("closed")) {
			this.handler.sendEmptyMessage(10010);
		} else if (action.equals("loadingstart")) {
			// "0" hides the spinner and any other value shows it.
			if ("0".equals(data)) {
				loadingVisible = false;
			} else {
				loadingVisible = true;
			}
			handler.sendEmptyMessage(10009);
		} else if (action.equals("loadingfinsh")) {
			handler.sendEmptyMessage(10002);
		} else if (action.equals("closedItem")) {
			handler.sendEmptyMessage(10003);
		} else if (action.equals("showids")) {
			// Deduplicates on "data2" but reports the id from "data", so two offers sharing a
			// data2 produce a single report.
			String id = OfferParser.getJsonString(callbackstr, "data2");
			if (!shownIds.containsKey(id)) {
				System.out.println("submitshow: ");
				shownIds.put(id, id);
				Offer offer = new Offer();
				offer.setId(data);
				TaskDispatcher.startTask(this, "", EventType.SHOW.getValue(),
						offer, handler, null);
			}
		} else if (action.equals("getpn")) {

			handler.sendEmptyMessage(10008);

		} else if (action.equals("toast")) {
			toastMessage = data;
			handler.sendEmptyMessage(10005);
		}
	}

	@Override
	public void download(String url) {
	}

	@Override
	public String getParm(String param) {
		return null;
	}

	/**
	 * The offer enters pendingDownloads before the DOWNLOAD report, so submitActivate can find it
	 * by package name; message 20009 follows 2 s later.
	 */
	@Override
	public void downLoadCompleted(String packageName, Offer offer) {
		System.out.println("dd");
		this.downloadedPkg = packageName;
		handler.sendEmptyMessage(10006);
		pendingDownloads.put(packageName, offer);
		TaskDispatcher.startTask(this, packageName,
				EventType.DOWNLOAD.getValue(), offer, handler, null);
		handler.sendEmptyMessageDelayed(20009, 2000L);
	}

	@Override
	public void downLoadFalse() {
	}

	/**
	 * Window features must be requested before content is set, and content is first set in
	 * onResume, so both requests here are valid.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarIndeterminateVisibility(true);
		this.loadingVisible = true;
		// Set before onResume calls initViews, which builds the page URLs with it.
		appContext = getApplicationContext();
		if (AdUtils.isNetworkConnected(this)) {
			try {
				LocationFetcher.refreshLocation(this);
			} catch (Exception e) {
			}
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AdUtils.addSubmitSelfActive(this, "delete");
		// The static maps survive earlier instances, so they are cleared along with the
		// per-instance state and all group offsets.
		pendingDownloads.clear();
		completedInstalls.clear();
		shownIds.clear();
		defaultPageValue = 0;
		firstPageValue = 0;
		secondPageValue = 0;
		thirdPageValue = 0;
		cachePageCount = 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {

			// Posts the same message 10010 that a "closed" callback posts, and the try swallows
			// any exception from posting.
			this.handler.sendEmptyMessage(10010);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.active = true;
		// Each resume drops pending activations.
		pendingDownloads.clear();
		// Without a network the error screen replaces the content and initViews is skipped, so
		// rootLayout can stay null.
		if (!AdUtils.isNetworkConnected(this))

			showNetworkError();
		else {
			// When the views already exist, message 10000 is posted; on the first resume initViews
			// builds them instead.
			if (this.rootLayout != null)
				this.handler.sendEmptyMessage(10000);
			initViews();
		}
		// Once any offer has been clicked, each resume clears completedInstalls, resets
		// retryCount, cancels a queued 20009 and posts 20000 at once.
		if (currentOffer != null) {
			completedInstalls.clear();
			retryCount = 0;
			this.handler.removeMessages(20009);
			this.handler.sendEmptyMessage(20000);
		}
	}

	@Override
	public void openFinish(boolean success, String message) {
		openMessage = message;
	}

	@Override
	public void openPage(String url) {
	}

	/**
	 * A malformed URL, or no app able to view it, is silently ignored.
	 */
	@Override
	public void openUrl(String url) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} catch (Exception e) {
		}
	}
}
