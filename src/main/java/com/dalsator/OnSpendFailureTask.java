/*
 * Posted by SpendPointsTask after any failed spend, and calls the spend listener's onFailure.
 */
package com.dalsator;

final class OnSpendFailureTask implements Runnable {
	final AuthManager owner;
	OnSpendFailureTask(AuthManager authManager) {
		this.owner = authManager;
	}

	public final void run() {
		owner.spendListener.onFailure();
	}
}
