package com.dalsator;

/**
 * 查询积分余额回调
 */
interface AccountListener {
	void onAccountLoaded(String currencyName, long balance);

	void onFailure();
}
