package com.dalsator;

/**
 * 消费积分结果回调（余额为负也算失败）
 */
interface SpendPointsListener {
	void onSuccess();

	void onFailure();
}
