package com.evrafen.yingao.offers;

import android.view.View;

/**
 * 网络未连接页面的“返回”
 */
final class FinishClickListener implements View.OnClickListener {
	final OffersActivity activity;

	FinishClickListener(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
