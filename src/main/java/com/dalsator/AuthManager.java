/*
 * Central point for the points wall. A lazily created singleton starts worker threads to give
 * points, spend points, read the balance and report setup data, and it owns the handler, listeners
 * and result Runnables those threads use. Each request method stores its listener first and then
 * starts a task. The task writes statusMessage, balance or currencyName and posts a result
 * Runnable to the handler, which calls the stored listener. Because the listener fields are
 * shared, a second request of the same kind replaces the listener the first one will call.
 */
package com.dalsator;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import org.json.JSONObject;

final class AuthManager {
	private static AuthManager instance = null;
	
	final Handler handler = new MessageHandler(this);
	
	GivePointsListener giveListener;
	SpendPointsListener spendListener;
	AccountListener accountListener;
	
	final Runnable giveSuccessTask = new OnGiveSuccessTask(this);
	final Runnable giveFailureTask = new OnGiveFailureTask(this);
	final Runnable spendFailureTask = new OnSpendFailureTask(this);
	final Runnable accountErrorTask = new OnAccountErrorTask(this);
	final Runnable accountReadyTask = new OnAccountReadyTask(this);
	final Runnable spendSuccessTask = new OnSpendSuccessTask(this);
	
	PrimaryCallbacks primaryCallbacks;
	SecondaryCallbacks secondaryCallbacks;
	
	String statusMessage = "";
	String currencyName = "";
	
	/**
	 * Stays -1 until a task stores a parsed balance.
	 */
	long balance = -1;
	private long pendingTime = 0;
		
	static AuthManager getInstance() {
		if (instance == null) {
			instance = new AuthManager();
		}
		return instance;
	}
		
	/**
	 * Returns "-1" for a null reply or one with no braces. It returns "" on any exception, which
	 * includes a missing key because getString throws. Example: for the reply ok{"status":"1"} and
	 * the key status, the text from the first "{" to the last "}" is parsed and the result is "1".
	 */
	static String parseJsonString(String response, String key) {
		String result;
		try {
			if (response == null || response == "" || response.trim() == "") {
				result = "-1";
			} else if (response.indexOf("{") == -1
					|| response.indexOf("}") == -1) {
				result = "-1";
			} else {
				String object = response.substring(
						response.indexOf("{"), response.lastIndexOf("}") + 1);

				result = new JSONObject(object).getString(key);
			}
		} catch (Exception e) {
			result = "";
		}
		return result;
	}
	
	private AuthManager() {
	}
	
	final void reportAsync(Context context) {
		new Thread(new ReportTask(this, context)).start();
	}
	
	/**
	 * Builds the give request from the base parameters plus the amount and snuid, then signs it.
	 * GivePointsTask only sends the result.
	 */
	final synchronized void requestWithListener(Context context, int points, GivePointsListener listener) {
		giveListener = listener;	
		String params = ParamCodec.getBaseParams(context, "");
		params += "&" + SdkKeys.givePointKey + "=" + points;
		params += "&" + SdkKeys.snuidKey + "="
			+ DeviceInfo.getSnuid(context);
		
		String url = ApiUrls.givePointUrl + params;
		long timestamp = System.currentTimeMillis();
		url = url + "&t=" + timestamp;
		
		// auth = hash(完整地址 + hash(编码后的密钥串))
		String clientSign = "";
		clientSign += SdkKeys.cnLanguage + SdkKeys.encodedPrefix
		+ SdkKeys.encodedSuffix;

		// The signature is hash(full give URL with t + hash(encoded key parts)). The same
		// timestamp is sent as t, so the server can rebuild the signed string.
		clientSign = Encoder.encode(clientSign.getBytes());
		clientSign = ParamCodec.hash(clientSign);
		clientSign = url + clientSign;
		clientSign = ParamCodec.hash(clientSign);
		clientSign = "&t=" + timestamp + "&auth=" + clientSign;
		// The string handed to the task holds only the parameters plus t and auth; GivePointsTask
		// sends it with givePointUrl.
		url = params + clientSign;

		new Thread(new GivePointsTask(this, url)).start();
	}
	
	/**
	 * For spending, both the parameters and the signature are built inside the task.
	 */
	final synchronized void requestWithErrorListener(Context context, int points, SpendPointsListener listener) {
		spendListener = listener;
		new Thread(new SpendPointsTask(this, context, points)).start();
	}
	
	final synchronized void requestAccount(Context context, AccountListener listener) {
		accountListener = listener;
		new Thread(new AccountFetchTask(this, context)).start();
	}
	
	static void loadAuthUrl(WebView webView, Context context) {
		String params = ParamCodec.getBaseParams(context, "");
		params += "&snuid=" + DeviceInfo.getSnuid(context);

		String url = ApiUrls.webUrl + params;
		// Spaces are encoded before the setup data is appended, so the setup data is left as it
		// is.
		url = url.replaceAll(" ", "%20");
		url = url + "&" + HttpClient.getSetupData(context);
		webView.loadUrl(url);
	}
	
	static String getBaseParams(Context context) {
		return ParamCodec.getBaseParams(context, "");
	}
	
	/**
	 * Same extraction as parseJsonString, but optString returns its empty default for a missing
	 * key instead of throwing.
	 */
	static String parseOptJsonString(String response, String key) {
		String result;
		try {
			if (response == null || response == "" || response.trim() == "") {
				result = "-1";
			} else if (response.indexOf("{") == -1
					|| response.indexOf("}") == -1) {
				result = "-1";
			} else {
				String object = response.substring(
						response.indexOf("{"), response.lastIndexOf("}") + 1);

				result = new JSONObject(object).optString(key);
			}
		} catch (Exception e) {
			result = "";
		}
		return result;
	}
}
