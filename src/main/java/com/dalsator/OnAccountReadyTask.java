/*
 * Posted after AccountFetchTask has stored currencyName and balance on the owner, and passes both
 * to the account listener.
 */
package com.dalsator;

final class OnAccountReadyTask implements Runnable {
	final AuthManager owner;
	OnAccountReadyTask(AuthManager authManager) {
		this.owner = authManager;
	}
	public final void run() {
		owner.accountListener.onAccountLoaded(owner.currencyName, owner.balance);
	}
}
