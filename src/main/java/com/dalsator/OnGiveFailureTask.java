package com.dalsator;

final class OnGiveFailureTask implements Runnable {
	final AuthManager owner;
	OnGiveFailureTask(AuthManager authManager) {
		this.owner = authManager;
	}
	public final void run() {
		 owner.giveListener.onFailure();
	}
}
