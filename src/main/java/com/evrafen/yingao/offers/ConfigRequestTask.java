/*
 * Requests one page of the offer list in the background and hands the outcome to a ConfigCallback
 * on the UI thread. setConfigListener must be called before execute, because onPostExecute calls
 * the listener without a null check. A first page, start 0, also triggers a score sync before the
 * request. The reply is decrypted and parsed, which updates the stored cache version, cache-first
 * and package preferences. The result string, success flag, result code and hint text then reach
 * the callback together.
 */
package com.evrafen.yingao.offers;

import android.content.Context;
import android.os.AsyncTask;

import com.evrafen.zlq.yingao.offers.webView.ProxyHelper;
import com.evrafen.zlq.yingao.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 网络请求
 **/
final class ConfigRequestTask extends AsyncTask {

	private Context context = null;

	private static int timeoutMs = 15000; // 15s
	private static String scoreWallName = "score_wall";

	private String baseUrl = null;

	private String requestParams = null;
	private String errorMessage ;
	private ConfigCallback configListener = null;
	private int resultCode = -1;

	/**
	 * Page offset; 0 marks the first page and triggers AdManager.getSyncAllScore before the
	 * request.
	 */
	private int start = -1;
	String hintText = "";
	String pageGroup;
	String pageExtra;
	/**
	 * Passed back unchanged to the callback; when false, the score-wall package name from the
	 * reply is also saved.
	 */
	boolean showResult;

	/**
	 * constructor
	 **/
	public ConfigRequestTask(Context context, String baseUrl, int start,
			String pageGroup, String pageExtra, boolean showResult) {
		this.context = context;
		this.baseUrl = baseUrl;
		this.start = start;
		this.pageGroup = pageGroup;
		this.pageExtra = pageExtra;
		this.showResult = showResult;
	}

	public final void setConfigListener(ConfigCallback listener) {
		this.configListener = listener;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestInBackground();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (result != null) {
			// The success flag is true only when parseResponse left errorMessage as right, which
			// holds for every decrypted reply whose status is not error.
			configListener.onConfigResult(result.toString(),
					"right".equals(errorMessage), resultCode, errorMessage,
					hintText, showResult);
		} else { // 每次请求都失败
			configListener.onConfigResult("", false, resultCode, null,
					hintText, showResult);
		}
	}

	private Object requestInBackground() {

		if (start == 0) {
			AdManager.getSyncAllScore(context);
		}

		requestParams = AdManager.buildRequestAdParamString(context,
				start, "0", pageGroup, pageExtra);
		ByteArrayOutputStream bytesStream = null;
		InputStream is = null;
		String decryptResult = null;
		String encryptResult = null;

		// Up to three attempts, 5 seconds apart when the decrypted body is empty; a non-200 code
		// breaks out, and a non-empty body returns from inside the loop.
		for (int i = 0; i < 3; i++) {
			HttpURLConnection connection = null;

			try {
				String sendParams = URLEncoder.encode(requestParams, "UTF-8");
				String[] onLineUrl = ProxyHelper.getProxyInfo(context,
						baseUrl + sendParams);
				URL url = null;
				if (onLineUrl != null) {
					url = new URL(onLineUrl[0]);
				} else {
					url = new URL(baseUrl + sendParams);
				}
				connection = (HttpURLConnection) url.openConnection();
				if (onLineUrl != null) {
					connection.setRequestProperty("X-Online-Host", onLineUrl[1]);
				}
				connection.setDoOutput(true);
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Content-Type",
						"text/html; charset=UTF-8");
				connection.setConnectTimeout(timeoutMs);
				connection.setReadTimeout(timeoutMs);

				// This local code only decides whether to stop; the resultCode given to the
				// callback comes from the bb field instead.
				int responseCode = connection.getResponseCode();

				if (responseCode != HttpURLConnection.HTTP_OK) {
					break;
				}

				is = connection.getInputStream();
				bytesStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int readLength = -1;
				byte[] resultByteArr = null;
				while ((readLength = is.read(buffer)) != -1) {
					bytesStream.write(buffer, 0, readLength);
				}
				resultByteArr = bytesStream.toByteArray();
				decryptResult = DesCipher.decrypt(resultByteArr,
						AdUtils.adCode);
				encryptResult = DesCipher.encrypt(decryptResult,
						AdUtils.adCode);
			} catch (IOException e) {

			} finally {
				if (bytesStream != null) {
					try {
						bytesStream.close();
					} catch (Exception e) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
			if (!StringUtil.isNotEmpty(decryptResult)) {
				try {
					Thread.sleep(5 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				return encryptResult != null ? parseResponse(encryptResult) : null;
			}

		}

		// Reached after a break or three empty replies; an encrypted copy left by an earlier read
		// is still parsed.
		if (encryptResult != null) {
			return parseResponse(encryptResult);
		}

		return null;
	}

	private String parseResponse(String encryptResult) {
		String decryptResult;
		// Stays empty unless the status names the score wall, so other successful replies reach
		// the callback as an empty string.
		String result = "";
		decryptResult = DesCipher.decryptString(encryptResult, AdUtils.adCode);
		// errorMessage starts as right on every parse; only a status of error replaces it with the
		// ee field, which turns the success flag off.
		errorMessage = "right";
		if (StringUtil.isNotEmpty(decryptResult)) {
			String jjstr = OfferParser.getJsonString(decryptResult, "jj");
			if (StringUtil.isNotEmpty(jjstr)) {
				int jj = Integer.parseInt(jjstr);
				int jja = AdUtils.getPrefInt(context, "webCache",
						"cacheVersion");
				System.out.println(jj + " " + jja);
				// Stored before the comparison, so jja is the previous version: stored 3 with
				// server 5 or server 0 sets the clear flag, and server 2 resets it.
				AdUtils.putPrefInt(context, "webCache", "cacheVersion", jj);
				if (jj > jja) {
					AdUtils.putPrefBoolean(context, "webCache", "isclearCache",
							true);
				} else if (jj == 0) {
					AdUtils.putPrefBoolean(context, "webCache", "isclearCache",
							true);
				} else {
					AdUtils.putPrefBoolean(context, "webCache", "isclearCache",
							false);
				}
			}

			String ispirior = OfferParser.getJsonString(decryptResult, "xx");
			if (StringUtil.isNotEmpty(ispirior)) {
				int nopirior = Integer.parseInt(ispirior);
				// An xx of 0 turns cache-first off; any other number turns it on.
				if (nopirior == 0) {
					AdUtils.putPrefBoolean(context, "webCache",
							"isCacheFirst", false);
				} else {
					AdUtils.putPrefBoolean(context, "webCache", "isCacheFirst",
							true);
				}

			}

			String status = OfferParser.getJsonString(decryptResult, "aa");
			if (!"error".equals(status)) {
				hintText = OfferParser.getJsonString(decryptResult, "hh");
				try {
					// A missing or non-numeric bb leaves resultCode at -1.
					resultCode = Integer.parseInt(OfferParser.getJsonString(
							decryptResult, "bb"));
				} catch (Exception e) {
					resultCode = -1;
					e.printStackTrace();
				}
				// A score-wall status filters the cc array using the package name given in gg.
				if (status.indexOf(scoreWallName) != -1) {
					String packagename = OfferParser
							.getJsonString(decryptResult, "gg");
					result = OfferParser.filterOfferArrayByKey(context,
							decryptResult, "cc", packagename);
					if (!showResult) {
						AdUtils.putPrefString(context, "webCache",
								"isCacheFirstSelfPn", packagename);
					}
				}
			} else {
				errorMessage = OfferParser.getJsonString(decryptResult, "ee");
			}

		}
		return result;
	}
}
