package com.dalsator;

/**
 * 赠送积分结果回调
 */
interface GivePointsListener {
	void onSuccess();

	void onFailure();
}
