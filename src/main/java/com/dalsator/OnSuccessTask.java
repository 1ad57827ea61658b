package com.dalsator;

final class OnSuccessTask implements Runnable {
	final AuthManager owner;
	OnSuccessTask(AuthManager authManager) {
	this.owner = authManager;
	}
	
	public final void run() {
		long active = owner.lastTimestamp;
		owner.statusListener.onSuccess();
	}
}
