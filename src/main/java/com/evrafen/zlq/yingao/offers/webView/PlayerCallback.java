package com.evrafen.zlq.yingao.offers.webView;

public interface PlayerCallback {
	void loadVideo();

	void onPrepared2();

	void onError2();

	void onCompletion2();

	void onClick2();
}
