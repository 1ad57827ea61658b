package com.dalsator;

final class OnGiveSuccessTask implements Runnable {
	final AuthManager owner;
	OnGiveSuccessTask(AuthManager authManager) {
	this.owner = authManager;
	}
	
	public final void run() {
		owner.giveListener.onSuccess();
	}
}
