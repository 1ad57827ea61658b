package com.dalsator;

final class OnGiveSuccessTask implements Runnable {
	final AuthManager owner;
	OnGiveSuccessTask(AuthManager authManager) {
	this.owner = authManager;
	}
	
	public final void run() {
		long active = owner.balance;
		owner.giveListener.onSuccess();
	}
}
