/*
 * Drives a full-screen web ad: initWindowScreen stores the context, builds a translucent dialog
 * around an AdWebView and starts a request task whose result arrives in onResponseFinished. The
 * page talks back through callBack with JSON messages holding a type and data, which become report
 * tasks, app launches, APK downloads or messages to handler. Most state lives in static fields
 * shared with the current instance, so initWindowScreen must run before showWindowScreen or any
 * callback. A finished download is kept in pendingOffers by package name until reportActivate
 * takes it out.
 */
package com.evrafen.yingao.offers;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.evrafen.zlq.yingao.util.EventType;
import com.evrafen.zlq.yingao.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class WindowScreen implements JsCameCall, ResponseListener,
		OfferCallback, DownloadCallback {

	static Context appContext;
	static WindowScreen instance;

	private final String requestPath = "adreq/a/r/swh5big.action";
	private final String pagePath = "swadrs/big.html?pkey=";
	static String baseUrl = ApiUrlConfig.apiUrl;

	/**
	 * Offers whose APK finished downloading, keyed by package name; filled by downLoadCompleted
	 * and drained by reportActivate.
	 */
	static HashMap pendingOffers = new HashMap();

	static int pendingCount;
	static int loadAttempts;

	static TranslucentDialog adDialog = null;
	static AdWebView webView;
	static Dialog dialog;

	/**
	 * Set once a non-empty result arrives; cleared by every requestAd.
	 */
	static boolean adLoaded = false;

	/**
	 * Set when the page sends loadfinish; cleared by every requestAd.
	 */
	static boolean pageLoaded = false;

	static AdBigScreenListener listener;
	/**
	 * Counts re-requests after a filterPn response; capped at 3 and reset by a non-empty result or
	 * a new init.
	 */
	static int retryCount = 0;
	Offer currentOffer;
	String resultUrl;
	String responseCode;
	String downloadKey;
	Handler handler = new WindowHandler(this);

	private RelativeLayout outerLayout = null;

	private RelativeLayout webContainer = null;

	private LayoutParams fillParams = new LayoutParams(LayoutParams.FILL_PARENT,
			LayoutParams.FILL_PARENT);

	/**
	 * Clears the per-request flags and counters before every request, including retries from
	 * onResponseFinished, then runs the task with this as result listener.
	 */
	private void requestAd(Context context) {
		adLoaded = false;
		pageLoaded = false;
		pendingCount = 0;
		loadAttempts = 0;
		BigScreenRequestTask requestTask = new BigScreenRequestTask(context,
				baseUrl + requestPath, "", listener);
		requestTask.setResultListener(this);
		requestTask.execute();
	}

	/**
	 * NameNotFoundException for an unknown package is swallowed, so the result is simply false.
	 */
	protected static boolean isPackageInstalled(Context context,
			String packageName) {
		boolean hasPackage = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);

		} catch (NameNotFoundException e) {
		}
		if (packageInfo == null) {
			hasPackage = false;
		} else {
			hasPackage = true;
		}
		return hasPackage;
	}

	protected static boolean isProcessRunning(Context context,
			String packageName) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// Process names are compared exactly, so a process named with a suffix after the package
		// name does not count.
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * Returns true only if a launch intent exists and startActivity did not throw.
	 */
	final boolean launchApp(Context context, String packageName) {
		boolean flag = false;
		PackageManager packageManager = context.getPackageManager();
		Intent resolveIntent = packageManager
				.getLaunchIntentForPackage(packageName);
		if (resolveIntent != null) {
			try {
				context.startActivity(resolveIntent);
				flag = true;
			} catch (Exception e) {
			}

		}
		return flag;
	}

	/**
	 * 上报激活
	 */
	final void reportActivate(Context context, String packageName) {
		// If no offer was stored for the package, offer is null and the activation report is still
		// dispatched.
		Offer offer = (Offer) pendingOffers.get(packageName);
		pendingOffers.remove(packageName);
		TaskDispatcher.startTask(context, packageName, EventType.ACTIVATE
				.getValue(), offer, handler, null);
	}

	public void close() {
	}

	final String getInstalledPackages() {
		return AdUtils.recordInstalledPackages(appContext);
	}

	public void back() {
	}

	public void hiden() {
	}

	public void install() {
	}

	public void click(int index) {
	}

	@Override
	public void download(String url) {
	}

	/**
	 * Page loading starts here, before the ad request, so both run concurrently. Color 0 on the
	 * view, container and window keeps the backgrounds transparent over the app.
	 */
	private AdWebView createAdDialog() {
		webView = new AdWebView(appContext, this, "bigScreen");
		webView.setBackgroundColor(0);
		String pkey = AdUtils.getPublisherId(appContext);
		webView.loadUrl(baseUrl + pagePath + pkey);
		webView.setLayoutParams(fillParams);
		webContainer = new RelativeLayout(appContext);
		webContainer.setLayoutParams(fillParams);
		webContainer.addView(webView);
		webContainer.setBackgroundColor(0);
		outerLayout = new RelativeLayout(appContext);
		outerLayout.addView(webContainer);
		adDialog = new TranslucentDialog(appContext);
		adDialog.setLayout(webContainer);

		// requestWindowFeature must precede setContentView, or Android throws.
		adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		adDialog.setCanceledOnTouchOutside(false);
		adDialog.setOnKeyListener(new BigScreenKeyListener(this));
		adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		adDialog.setContentView(outerLayout);

		return webView;
	}

	/**
	 * Without network the listener gets code 000000 and no instance is created, so
	 * showWindowScreen then does nothing.
	 */
	public static void initWindowScreen(Context context) {
		retryCount = 0;
		appContext = context;
		baseUrl = ApiUrlConfig.apiUrl;
		if (AdUtils.isNetworkConnected(context)) {
			try {
				LocationFetcher.refreshLocation(context);
			} catch (Exception e) {
			}
			instance = new WindowScreen();
			webView = instance.createAdDialog();
			instance.requestAd(context);
		} else {
			if (listener != null)
				listener.onFailedToReceiveAdBigScreen("000000");
		}

	}

	public static void setAdBigScreenListener(AdBigScreenListener listener) {
		WindowScreen.listener = listener;
	}

	/**
	 * Posts 10000, the same message the page triggers with showBigScreen.
	 */
	public static void showWindowScreen(Context context) {
		if (instance != null)
			instance.handler.sendEmptyMessage(10000);
	}

	void showAd(String url) {
		try {
			if (StringUtil.isNotEmpty(url)) {
				// URL-encoding turns quotes and spaces into percent escapes, so the text cannot
				// break the single-quoted JavaScript argument passed to bigshow.
				String text = URLEncoder.encode(url, "UTF-8");
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl("javascript:" + "bigshow('" + text + "')");
				if (adDialog != null && !adDialog.isShowing()) {
					adDialog.show();
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
	}

	@Override
	public void alert(String message) {
	}

	@Override
	public void openPage(String url) {
	}

	@Override
	public void openUrl(String url) {

	}

	@Override
	public String getParm(String data) {

		return null;
	}

	@Override
	@JavascriptInterface
	public void callBack(String argument) {
		// Both fields default to empty strings, so a missing or unknown type falls through every
		// branch.
		String type = OfferParser.getJsonString(argument, "type");
		String data = OfferParser.getJsonString(argument, "data");
		if (type.equals("download")) {
			currentOffer = OfferParser.parseOfferChecked(data, appContext);
			// For openType 2 no click report is sent here; an activate report is sent only if the
			// app is launched below.
			if (!"2".equals(currentOffer.getOpenType())) {
				TaskDispatcher.startTask(appContext, data, EventType.CLICK
						.getValue(), currentOffer, handler, null);
			}
			// clickType 8 launches the installed app and falls back to downloading the APK when no
			// launch intent exists or startActivity throws; if a download for this offer id is
			// already running, only 10005 is posted.
			if (currentOffer.getClickType() == 8) {
				// enterApp
				PackageManager packageManager = appContext.getPackageManager();
				Intent resolveIntent = packageManager
						.getLaunchIntentForPackage(currentOffer
								.getPackageName());
				boolean enterApp = false;
				if (resolveIntent != null) {
					try {
						appContext.startActivity(resolveIntent);
						enterApp = true;
						if ("2".equals(currentOffer.getOpenType())) {
							TaskDispatcher.startTask(appContext, data,
									EventType.ACTIVATE.getValue(),
									currentOffer, handler, null);
						}

					} catch (Exception e) {
					}

				}
				if (!enterApp) {
					if (!ApkDownloadTask.isRunning(currentOffer.getId())) {
						ApkDownloadTask downloadTask = new ApkDownloadTask(
								appContext, currentOffer);
						downloadTask.setListener(this);
						downloadTask.execute(new String[] { currentOffer
								.getDownloadUrl() });
					} else {
						handler.sendEmptyMessage(10005);
					}
				}
			} else if (currentOffer.getClickType() == 1) {
				handler.sendEmptyMessage(10004);
			} else if (currentOffer.getClickType() == 7) {
				handler.sendEmptyMessage(7);
			}
		} else if(type.equals("closedItem")){
			handler.sendEmptyMessage(10003);
		} else if (type.equals("showids")) {
			// showids carries the offer id; the show report uses openType 3 and an empty package.
			Offer offer = new Offer();
			offer.setId(data);
			offer.setOpenType("3");
			TaskDispatcher.startTask(appContext, "", EventType.SHOW.getValue(),
					offer, handler, null);
		} else if (type.equals("getpn")) {
			handler.sendEmptyMessage(10008);
		} else if (type.equals("showBigScreen")){
			handler.sendEmptyMessage(10000);
		} else if(type.equals("loadfinish")){
			pageLoaded= true;
		}
	}

	public String getVersion() {
		return null;
	}

	@Override
	public void onResponseFinished(String result, String responseCode) {
		this.responseCode = responseCode;
		// A filterPn response triggers up to three fresh requests: retryCount goes 0, 1, 2, 3, and
		// at 3 the response is handled like any other result.
		if ("filterPn".equals(responseCode) && retryCount < 3) {
			retryCount++;
			requestAd(appContext);
		} else {
			resultUrl = result;
			if (StringUtil.isNotEmpty(resultUrl)) {
				retryCount = 0;
				adLoaded = true;
				// Success needs both a listener and code 100000, and posts 2001 after 1000 ms; a
				// non-empty result with any other code is reported as failure with that code.
				if (listener != null && "100000".equals(responseCode)) {
					handler.sendEmptyMessageDelayed(2001, 1000);
				} else {
					if (listener != null)
						listener.onFailedToReceiveAdBigScreen(responseCode);
				}
			} else {
				if (listener != null)
					listener.onFailedToReceiveAdBigScreen(responseCode);
			}
		}
	}

	@Override
	public void openFinish(boolean isSuccess, String failReason) {
	}

	@Override
	public void downLoadCompleted(String packageName, Offer offer) {
		// Remembers the package, stores the offer for a later reportActivate, reports the download
		// and posts 10009 after 2000 ms.
		downloadKey = packageName;
		handler.sendEmptyMessage(10006);
		pendingOffers.put(packageName, offer);
		TaskDispatcher.startTask(appContext, packageName, EventType.DOWNLOAD
				.getValue(), offer, handler, null);
		handler.sendEmptyMessageDelayed(10009, 2000);
	}

	@Override
	public void downLoadFalse() {

	}

}
