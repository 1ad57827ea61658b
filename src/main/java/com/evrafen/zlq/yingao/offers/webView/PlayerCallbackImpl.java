/*
 * Links VideoPlayerView events to the overlay. It feeds the stored URL to the player, starts the
 * countdown once the player is prepared, and dismisses the overlay when playback completes.
 */
package com.evrafen.zlq.yingao.offers.webView;

import android.net.Uri;
import android.view.View;

final class PlayerCallbackImpl implements PlayerCallback {
	final AdOverlayView overlay;

	PlayerCallbackImpl(AdOverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void loadVideo() {
		overlay.videoView.setVideoUri(Uri.parse(overlay.url));
	}

	@Override
	public final void onPrepared() {
		// The duration in ms is rounded up to whole seconds, e.g. 15200 ms gives 16.
		overlay.remainingSeconds = (int) Math.ceil(overlay.videoView.getDuration() / 1000.0D);
		overlay.videoView.start();
		overlay.updateViews();
		overlay.startCountdown();
		overlay.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public final void onError() {
	}

	@Override
	public final void onCompletion() {
		overlay.videoView.stopPlayback();
		overlay.dismiss();
	}

	@Override
	public final void onClick() {
	}

}
