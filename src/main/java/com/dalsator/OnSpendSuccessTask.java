package com.dalsator;

final class OnSpendSuccessTask implements Runnable {
	final AuthManager owner;
	OnSpendSuccessTask(AuthManager authManager) {
		this.owner = authManager;
	}
	public final void run() {
		owner.spendListener.onSuccess();
	}
}
