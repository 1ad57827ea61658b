/*
 * When MediaPlayer reports a size change, stores the new video size and refits the view once the
 * size is non-zero and the surface has a width.
 */
package com.evrafen.zlq.yingao.offers.webView;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final VideoPlayerView videoView;

	VideoSizeListener(VideoPlayerView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
		videoView.videoWidth = mediaPlayer.getVideoWidth();
		videoView.videoHeight = mediaPlayer.getVideoHeight();

		if (videoView.videoWidth != 0 && videoView.videoHeight != 0 && videoView.surfaceWidth > 0) {
			videoView.updateSurfaceSize();
		}
	}
}
