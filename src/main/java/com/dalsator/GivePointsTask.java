/*
 * Worker body for a give-points request. It sends the signed parameter string from
 * AuthManager.requestWithListener to givePointUrl. On status "1" with a numeric user_account, it
 * stores the new balance in DeviceInfo and the owner and then posts giveSuccessTask. Every other
 * outcome posts giveFailureTask.
 */
package com.dalsator;

final class GivePointsTask implements Runnable {
	/**
	 * Holds query parameters plus t and auth, not a full address.
	 */
	private final String url;
	final AuthManager owner;
	
	GivePointsTask(AuthManager owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	
	public final void run() {
		String result = HttpClient.request(ApiUrls.givePointUrl, url);
		if (result == null || result.trim().equals("")) {
			owner.statusMessage = result;
			owner.handler.post(owner.giveFailureTask);
		} else {
			owner.statusMessage = AuthManager.parseOptJsonString(result, "status");
			if (owner.statusMessage == null) {
				owner.statusMessage = result;
				owner.handler.post(owner.giveFailureTask);
			} else {
				if (!owner.statusMessage.equals("1")) {
					owner.handler.post(owner.giveFailureTask);
				} else {
					String accountValue = AuthManager.parseJsonString(result, "user_account");
					if (!accountValue.matches("-?\\d+")) {
						owner.handler.post(owner.giveFailureTask);
					} else {
						long account = Long.parseLong(accountValue);
						DeviceInfo.userAccount = account;
						owner.balance = account;
						owner.handler.post(owner.giveSuccessTask);
					}
				}
			}
		}	
	}
}
