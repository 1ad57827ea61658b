package com.evrafen.yingao.offers;

public interface TotalScoreListenter {

	/**
	 * 查询当前的积分总额回调函数
	 * 
	 * @param allsore
	 *            当前总积分额
	 * */
	void getTotalSore(int allsore);
}
