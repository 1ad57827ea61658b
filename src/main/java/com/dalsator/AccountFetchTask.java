/*
 * Runs on a worker thread started by AuthManager.requestAccount: it fetches the account endpoint
 * with the base parameters and reports the outcome by posting one of the owner's Runnables to its
 * handler. On success it stores the parsed balance and currency on both DeviceInfo and the owner
 * before posting accountReadyTask. Every failure path posts accountErrorTask instead.
 */
package com.dalsator;

import android.content.Context;

final class AccountFetchTask implements Runnable {	
	private final Context context;
	final AuthManager owner;
	
	AccountFetchTask(AuthManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	public final void run() {
		String url = ApiUrls.accountUrl;
		String params = AuthManager.getBaseParams(context);	
		String result = HttpClient.request(url, params);
		// An empty or blank reply counts as failure, and statusMessage keeps the raw reply, which
		// may be null.
		if (result == null || result.trim().equals("")) {
			owner.statusMessage = result;
			owner.handler.post(owner.accountErrorTask);
		} else {
			owner.statusMessage = AuthManager.parseOptJsonString(
					result, "status");
			if (owner.statusMessage == null) {
				owner.statusMessage = result;
				owner.handler.post(owner.accountErrorTask);
			} else {
				// Only status "1" means success.
				if (!owner.statusMessage.equals("1")) {
					owner.handler.post(owner.accountErrorTask);
				} else {
					String accountValue = AuthManager.parseJsonString(
							result, "user_account");
					String currency = AuthManager.parseJsonString(
							result, "currency_name");
					String income = AuthManager.parseJsonString(
							result, "display");
					// "display" sets a stored flag: "1" stores "true", "0" stores "false", and any
					// other value leaves the stored flag as it was.
					if (income != null) {
						if (income.equals("1")) {
							ParamCodec.putValue(
									context,
									SdkKeys.isShowMoneyKey, "true");
						} else if (income.equals("0")) {
							ParamCodec.putValue(
									context,
									SdkKeys.isShowMoneyKey,
									"false");
						}
					}
					// The balance must be an optional minus sign followed by digits, so the ""
					// that parseJsonString returns on a parse error fails this test. A digit
					// string beyond long range still makes parseLong throw NumberFormatException.
					if (!accountValue.matches("-?\\d+")) {
						owner.handler.post(owner.accountErrorTask);
					} else {
						long balance = Long.parseLong(accountValue);
						DeviceInfo.userAccount = balance;
						DeviceInfo.currencyName = currency;
						owner.currencyName = currency;
						// The fields are set before the post, so the ready task on the handler
						// thread reads the new values.
						owner.balance = balance;
						owner.handler.post(owner.accountReadyTask);
					}
				}
			}
		}
	}
}
