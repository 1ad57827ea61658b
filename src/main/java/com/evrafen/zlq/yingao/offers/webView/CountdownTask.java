/*
 * Timer task that, on each scheduled run, posts a text update to the overlay and dismisses the
 * overlay on the last tick.
 */
package com.evrafen.zlq.yingao.offers.webView;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final AdOverlayView overlay;
	int totalSeconds;
	int elapsedSeconds = 0;

	CountdownTask(AdOverlayView overlay, int remainingSeconds) {
		super();
		this.overlay = overlay;
		this.totalSeconds = remainingSeconds;
	}

	@Override
	public final void run() {
		if (totalSeconds > 0) {
			overlay.post(new CountdownTextUpdater(this));
			// With totalSeconds 3, the runs at elapsed 0 and 1 only post updates; the run at
			// elapsed 2 also cancels the task and dismisses, about 2 s after the start.
			if (elapsedSeconds >= totalSeconds - 1) {
				cancel();
				overlay.dismiss();
			}
		}

		elapsedSeconds++;
	}
}
