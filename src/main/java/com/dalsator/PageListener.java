package com.dalsator;

/**
 * 赠送积分结果回调
 */
interface PageListener {
	void onSuccess();

	void onFailure();
}
