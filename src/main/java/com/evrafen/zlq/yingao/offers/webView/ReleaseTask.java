/*
 * Runnable posted by AdOverlayView.dismiss so that release runs on the view's own thread.
 */
package com.evrafen.zlq.yingao.offers.webView;

final class ReleaseTask implements Runnable {
	final AdOverlayView overlay;

	ReleaseTask(AdOverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void run() {
		overlay.release();
	}
}
