package com.evrafen.yingao.offers;

/**
 * 第二组页面等缓存数据到了再加载
 */
final class PageChangeListener implements ProgressCallback {
	final OffersActivity activity;

	PageChangeListener(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgress(int progress) {
		activity.handler.sendEmptyMessage(10);
	}
}
