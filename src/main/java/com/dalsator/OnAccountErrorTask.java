/*
 * Posted to the owner's handler when an account request fails, and calls the account listener's
 * onFailure.
 */
package com.dalsator;

final class OnAccountErrorTask implements Runnable {
	final AuthManager owner;
	OnAccountErrorTask(AuthManager authManager) {
		this.owner = authManager;
	}
	public final void run() {
		owner.accountListener.onFailure();
	}
}
