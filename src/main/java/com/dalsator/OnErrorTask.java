package com.dalsator;

final class OnErrorTask implements Runnable {
	final AuthManager owner;
	OnErrorTask(AuthManager authManager) {
		this.owner = authManager;
	}

	public final void run() {
		String error = owner.statusMessage;
		owner.errorListener.onFailure();
	}
}
