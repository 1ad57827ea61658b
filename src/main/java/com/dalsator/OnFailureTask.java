package com.dalsator;

final class OnFailureTask implements Runnable {
	final AuthManager owner;
	OnFailureTask(AuthManager authManager) {
		this.owner = authManager;
	}
	public final void run() {
		 owner.statusListener.onFailure();
	}
}
