package com.evrafen.yingao.offers;

/**
 * 扣除积分返回回调
 * 
 * */
public interface SpendScoreListener {
	/**
	 * 扣除积分成功回调
	 * 
	 * @param moneyValue
	 *            此次扣除的积分值
	 * @param balanceValue
	 *            尚余的积分值
	 * 
	 * */
	void ConsumptionSuccess(int moneyValue, int balanceValue);

	/**
	 * 扣除积分失败回调
	 * 
	 * @param msg
	 *            返回的错误信息
	 * */
	void ConsumptionLose(String msg);
}
