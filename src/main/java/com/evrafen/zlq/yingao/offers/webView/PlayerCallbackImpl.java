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
	public final void onPrepared2() {
		overlay.remainingSeconds = (int) Math.ceil(overlay.videoView.onCompletion2() / 1000.0D);
		overlay.videoView.onPrepared2();
		overlay.updateViews();
		overlay.startCountdown();
		overlay.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public final void onError2() {
	}

	@Override
	public final void onCompletion2() {
		overlay.videoView.loadVideo();
		overlay.dismiss();
	}

	@Override
	public final void onClick2() {
	}

}
