package com.dalsator;

final class OnLoadTask implements Runnable {
	final AuthManager owner;
	OnLoadTask(AuthManager authManager) {
		this.owner = authManager;
	}
	public final void run() {
		owner.errorListener.onSuccess();
		long postTime = owner.lastTimestamp;
	}
}
