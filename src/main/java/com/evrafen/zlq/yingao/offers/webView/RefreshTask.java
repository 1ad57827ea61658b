package com.evrafen.zlq.yingao.offers.webView;

final class RefreshTask implements Runnable {
	final AdOverlayView overlay;

	RefreshTask(AdOverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void run() {
		overlay.release();
	}
}
