/*
 * Runs a spend-points request on a worker thread: it adds the amount to the base parameters, signs
 * them, calls spendPointUrl and reports through the owner's handler. Success needs status "1" and
 * a non-negative integer user_account, which is stored in DeviceInfo and the owner before
 * spendSuccessTask is posted. Every other outcome posts spendFailureTask.
 */
package com.dalsator;

import android.content.Context;

import java.util.Random;

final class SpendPointsTask implements Runnable {
	private final int points;
	private final Context context;
	final AuthManager owner;

	SpendPointsTask(AuthManager authManager, Context c, int points) {
		this.owner = authManager;
		this.context = c;
		this.points = points;
	}

	public final void run() {
		String params = AuthManager.getBaseParams(context);
		params = params + "&" + SdkKeys.spendPointKey + "=" + points;
		String url = params;
		long timestamp = System.currentTimeMillis();
		// t is the current time in milliseconds multiplied by a random int from 0 to 9999, so it
		// is 0 when nextInt returns 0. The same value goes into both the signed string and the t
		// parameter.
		timestamp = (timestamp * (new Random().nextInt(10000)));
		url = url + "&t=" + timestamp;

		// auth = hash(参数 + hash(编码后的密钥串))
		String clientSign = "";
		clientSign = SdkKeys.encodedPath + SdkKeys.encodedPrefix
				+ SdkKeys.encodedSuffix;

		clientSign = Encoder.encode(clientSign.getBytes());
		clientSign = ParamCodec.hash(clientSign);
		// Unlike the give path, the outer hash covers only the parameters plus t, not the endpoint
		// address.
		clientSign = url + clientSign;
		clientSign = ParamCodec.hash(clientSign);

		clientSign = "&t=" + timestamp + "&auth=" + clientSign;
		url = params + clientSign;

		String result = HttpClient.request(ApiUrls.spendPointUrl, url);
		if (result == null || result.trim().equals("")) {
			owner.statusMessage = result;
			owner.handler.post(owner.spendFailureTask);
		} else {
			owner.statusMessage = AuthManager.parseOptJsonString(
					result, "status");
			if (owner.statusMessage == null) {
				owner.statusMessage = result;
				owner.handler.post(owner.spendFailureTask);
			} else {
				if (!owner.statusMessage.equals("1")) {
					owner.handler.post(owner.spendFailureTask);
				} else {
					String accountValue = AuthManager.parseJsonString(
							result, "user_account");
					if (!accountValue.matches("-?\\d+")) {
						owner.handler.post(owner.spendFailureTask);
					} else {
						long balance = Long.parseLong(accountValue);
						// A negative balance is treated as failure here, even though the pattern
						// above accepts a minus sign.
						if (balance < 0) {
							owner.handler.post(owner.spendFailureTask);
						} else {
							DeviceInfo.userAccount = balance;
							owner.balance = balance;
							owner.handler.post(owner.spendSuccessTask);
						}
					}
				}
			}
		}
	}
}
