/*
 * Fetches one big-screen ad in the background. It builds the request string, sends it as a
 * URL-encoded GET and decrypts the reply. It then reads the status and offer fields and reports to
 * the ResponseListener on the UI thread. setResultListener must be called before execute, because
 * onPostExecute calls the listener without a null check. Along the way it stores the server's
 * cache version and sets the big-screen clear-cache flag that AdWebView reads.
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
 * 大屏广告请求
 **/
final class BigScreenRequestTask extends AsyncTask {

	private Context context = null;

	private static int timeoutMs = 15000; // 15s
	private static String scoreWallName = "score_wall";

	private String baseUrl = null;

	private String requestParams = null;

	private ResponseListener resultListener = null;

	/**
	 * Stays -1 if no connection answered; a non-200 code is reported to bigScreenListener inside
	 * the loop.
	 */
	private int responseCode = -1;

	private String errorKey = "errorCode";

	/**
	 * Set to 0 by the constructor and passed as the request type when the parameters are built.
	 */
	private int requestType = -1;
	String resultText = "";
	String adType;
	String extraParam;
	AdBigScreenListener bigScreenListener;

	/**
	 * constructor
	 **/
	public BigScreenRequestTask(Context context, String baseUrl, String adType,
			AdBigScreenListener bigScreenListener) {
		this.context = context;
		this.baseUrl = baseUrl;
		this.requestType = 0;
		this.adType = adType;
		this.bigScreenListener = bigScreenListener;
	}

	public final void setResultListener(ResponseListener listener) {
		this.resultListener = listener;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestInBackground();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A non-null result is the cc payload on status 100000, or otherwise the status string
		// itself; errorKey tells the listener which case it got.
		if (result != null) {
			resultListener.onResponseFinished(result.toString(), errorKey);
		} else if (responseCode == -1 || responseCode == HttpURLConnection.HTTP_OK) {
			// 每次请求都失败（出错的响应码已直接告知）
			resultListener.onResponseFinished(null, errorKey);
		}
	}

	private Object requestInBackground() {
		Object result = null;

		requestParams = AdManager.buildRequestWindowAdParamString(context,
				requestType, "0", adType, extraParam);
		ByteArrayOutputStream bytesStream = null;
		InputStream is = null;
		String decryptResult = null;
		String encryptResult = null;
		// Up to three attempts: an empty decrypted body waits 5 seconds and retries, a non-200
		// code stops at once, and a non-empty body ends the loop.
		for (int i = 0; i < 3; i++) {
			HttpURLConnection connection = null;

			try {
				String sendParams = URLEncoder.encode(requestParams, "UTF-8");
				// When a pair comes back, element 0 is the URL to open and element 1 is sent as
				// the X-Online-Host header; otherwise the plain URL is used.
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
					connection.setRequestProperty("X-Online-Host",
							onLineUrl[1]);
				}
				connection.setDoOutput(true);
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Content-Type",
						"text/html; charset=UTF-8");
				connection.setConnectTimeout(timeoutMs);
				connection.setReadTimeout(timeoutMs);

				responseCode = connection.getResponseCode();
				if (responseCode != HttpURLConnection.HTTP_OK) {
					if (this.bigScreenListener != null) {
						bigScreenListener
								.onFailedToReceiveAdBigScreen(responseCode
										+ "");
					}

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
				// The code after the loop reads only this re-encrypted copy, and decrypts it again
				// with decryptString.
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
				break;
			}

		}

		// encryptResult is non-null only if some attempt read and decrypted a body; otherwise
		// result stays null.
		if (encryptResult != null) {

			String decryptResultS = DesCipher.decryptString(encryptResult,
					AdUtils.adCode);
			if (StringUtil.isNotEmpty(decryptResultS)) {
				String error = OfferParser.getJsonString(decryptResultS, "aa");
				Offer offer = null;
				// Status 100000 means success: cc becomes the result and is also parsed into an
				// Offer so its valid package can be checked.
				if ("100000".equals(error)) {
					result = OfferParser.getJsonString(decryptResultS, "cc");
					offer = OfferParser.parseOfferChecked(
							OfferParser.getJsonString(decryptResultS, "cc"), context);
				} else {
					result = error;
				}

				// errorKey becomes filterPn when the parsed offer has a non-empty valid package;
				// otherwise it is the status value, including on success.
				if (offer != null && StringUtil.isNotEmpty(offer.getValidPackage())) {
					errorKey = "filterPn";
				} else {
					errorKey = error;
				}
				String jjstr = OfferParser.getJsonString(decryptResultS, "jj");
				if (StringUtil.isNotEmpty(jjstr)) {
					int jj = Integer.parseInt(jjstr);
					int jja = AdUtils.getPrefInt(context, "webCache",
							"cacheVersionBigScreen");
					// The new version is stored before the comparison, so jja holds the previous
					// value. Example: stored 3 and server 5 sets the clear flag, server 0 also
					// sets it, and server 2 resets it to false.
					AdUtils.putPrefInt(context, "webCache",
							"cacheVersionBigScreen", jj);
					System.out.println(jj + " " + jja);
					if (jj > jja) {
						AdUtils.putPrefBoolean(context, "webCache",
								"isclearCacheBigscreen", true);
					} else if (jj == 0) {
						AdUtils.putPrefBoolean(context, "webCache",
								"isclearCacheBigscreen", true);
					} else {
						AdUtils.putPrefBoolean(context, "webCache",
								"isclearCacheBigscreen", false);
					}
				}
			}

		}

		return result;
	}
}
