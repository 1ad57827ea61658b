/*
 * Runs on the overlay's handler thread: it creates the VideoPlayerView on first use, stores the
 * URL, shows the views and asks for the window to be attached.
 */
package com.evrafen.zlq.yingao.offers.webView;

import android.view.View;
import android.widget.RelativeLayout;

final class LoadUrlTask implements Runnable {
	final AdOverlayView overlay;
	final String url;

	LoadUrlTask(AdOverlayView overlayView, String url) {
		this.overlay = overlayView;
		this.url = url;
	}

	@Override
	public final void run() {

		RelativeLayout.LayoutParams layoutParams;
		// The player is created only once; later loads reuse it and only replace the stored URL.
		if (overlay.videoView == null) {
			overlay.videoView = new VideoPlayerView(overlay.getContext(), overlay.playerCallback);
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			overlay.videoView.setLayoutParams(layoutParams);
			overlay.playerContainer.addView(overlay.videoView);
		}

		// The URL is not played here; the surface callback calls PlayerCallbackImpl.loadVideo,
		// which passes it to the player once the surface exists.
		overlay.url = this.url;
		overlay.videoView.setVisibility(View.VISIBLE);
		overlay.updateViews();
		overlay.show();
	}
}
