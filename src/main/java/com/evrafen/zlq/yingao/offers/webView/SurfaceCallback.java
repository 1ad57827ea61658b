/*
 * Ties the surface lifecycle to the VideoPlayerView state, opening, binding, starting and
 * releasing the player as the surface appears, changes size and goes away.
 */
package com.evrafen.zlq.yingao.offers.webView;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
	final VideoPlayerView videoView;

	SurfaceCallback(VideoPlayerView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		videoView.surfaceWidth = width;
		videoView.surfaceHeight = height;

		// When start() was asked for earlier, a pending seek is applied and playback starts once
		// the surface has a size.
		boolean targetPlaying = videoView.targetState == 3;
		if (videoView.mediaPlayer != null && targetPlaying) {
			if (videoView.seekPosition != 0) {
				videoView.seekTo(videoView.seekPosition);
			}
			videoView.start();
		}
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		videoView.surfaceHolder = holder;

		// An existing player is rebound to the new surface; otherwise openVideo is tried, which
		// does nothing until a URI is set.
		if (videoView.mediaPlayer != null) {
			videoView.updateSurfaceSize();
			videoView.mediaPlayer.setDisplay(videoView.surfaceHolder);

			if (videoView.playState == 6 && videoView.targetState == 7) {
				videoView.resume();
			} else if (videoView.targetState == 3) {
				videoView.start();
			}
		} else {
			videoView.openVideo();
		}

		// Called on every surface creation; PlayerCallbackImpl responds by setting the URI, which
		// opens the video.
		videoView.callback.loadVideo();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		videoView.surfaceHolder = null;
		// Losing the surface releases the player and clears the requested state.
		if (videoView.playState != 6) {
			videoView.resetPlayer(true);
		}
	}
}
