package com.evrafen.yingao.offers;

/**
 * 激活上报的结果：成功后刷新积分墙（已激活的标记、总积分）
 */
final class StatusListener implements StringCallback {
	final OffersActivity activity;

	StatusListener(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValue(String result) {
		if ("100000".equals(result)) {
			// 稍候刷新，等激活记录和积分写好
			activity.handler.sendEmptyMessageDelayed(20000, 1000L);
		}
	}
}
