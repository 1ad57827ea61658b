/*
 * Events that the video player reports to its owner: load, prepared, error, completion and tap.
 */
package com.evrafen.zlq.yingao.offers.webView;

public interface PlayerCallback {
	void loadVideo();

	void onPrepared();

	void onError();

	void onCompletion();

	void onClick();
}
