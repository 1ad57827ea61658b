package com.evrafen.yingao.offers;

/**
 * 当用户赚取积分或者赚取积分失败时回调
 */
public interface AddScoreListener {
	/**
	 * 回调方法, 当用户赚取积分时回调
	 * 
	 * @param amount
	 *            用户获取的积分
	 * @param balance
	 *            用户当前的积分
	 * @param pointName
	 *            积分名称
	 */
	void addScoreSucceed(int amount, int balance, String pointName);

	/**
	 * 回调方法, 用户赚取积分出错时回调
	 * 
	 * @param information
	 *            错误信息
	 */
	void addScoreFaild(String information);
}
