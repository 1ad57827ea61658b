/*
 * Runs on the overlay's thread and writes the seconds left, totalSeconds minus elapsedSeconds,
 * into the countdown badge.
 */
package com.evrafen.zlq.yingao.offers.webView;

final class CountdownTextUpdater implements Runnable {
	final CountdownTask task;

	CountdownTextUpdater(CountdownTask timerTask) {
		this.task = timerTask;
	}

	@Override
	public final void run() {
		task.overlay.countdownView.setText(Integer.toString(task.totalSeconds - task.elapsedSeconds));
	}
}
