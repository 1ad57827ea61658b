/*
 * Entry point of the offer SDK. Its static methods save settings such as the publisher id, user id
 * and location through AdUtils preferences, and build DES-encrypted request strings. They also
 * query or spend the user's score. getAllscore posts to the score endpoint and caches the total,
 * visibility flag and unit in files, which OffersActivity.loadAdData reads back. The asynchronous
 * calls hand their work to TotalScoreThread or ScoreConsumeThread.
 */
package com.evrafen.yingao.offers;

import android.content.Context;
import android.content.Intent;

import com.evrafen.zlq.yingao.util.StringUtil;

import java.util.HashMap;

/**
 * 广告入口和配置类
 */
public class AdManager {
	static final String LOG = "winAd";
	static final String SBLOG = "submitInfo";
	private static final String REDUCESCORE = "adreq/a/h/opsh5.action";
	private static final String CHEACKALLSCORE = "adreq/a/h/csh5.action";
	/**
	 * Only the listener from the latest spendScore call is kept; each call overwrites it.
	 */
	static SpendScoreListener spendListener;
	/**
	 * Fallback for getUserID when the preference is empty; it starts empty in each process.
	 */
	private static String userId = "";

	/**
	 * Only start, pageGroup and pageExtra enter the map, as "start", "data3" and "data4", and the
	 * third argument is not read. For example, start 20 with group "second" sends start=20 and
	 * data3=second, and the result is encrypted with AdUtils.cryptKey.
	 */
	static String buildRequestAdParamString(Context context, int start,
			String unused, String pageGroup, String pageExtra) {
		// 请求参数集
		HashMap requestParams = new HashMap();
		requestParams.put("start", "" + start);
		requestParams.put("data3", pageGroup);
		requestParams.put("data4", pageExtra);

		return DesCipher.encrypt(RequestParams.buildRequestParams(context,
				requestParams), AdUtils.cryptKey);
	}

	/**
	 * Passes an empty map, so start, pageGroup and pageExtra never reach this request.
	 */
	static String buildRequestWindowAdParamString(Context context, int start,
			String unused, String pageGroup, String pageExtra) {
		return DesCipher.encrypt(RequestParams.buildRequestParams(context,
				new HashMap()), AdUtils.cryptKey);
	}

	/**
	 * Blocks the calling thread for one HTTP post. Any failure is printed and yields 0.
	 */
	static int getAllscore(Context context) {
		String adParams = RequestParams.buildRequestParams(context, null);

		int allscore = 0;
		try {
			String adResponse = HttpPoster
					.post(context, ApiUrlConfig.apiUrl
							+ CHEACKALLSCORE, DesCipher.encryptBytes(
							adParams, AdUtils.cryptKey));
			if (StringUtil.isNotEmpty(adResponse)) {

				// A "c" of "120" returns 120. Because "c" is parsed before the writes, a
				// non-numeric value skips all three writes and leaves the earlier cached values in
				// place.
				allscore = Integer.parseInt(OfferParser.getJsonString(
						adResponse, "c"));
				String visible = OfferParser.getJsonString(adResponse, "ret");
				String unit = OfferParser.getJsonString(adResponse, "unit");
				// These file names, including "visibale", must match the ones
				// OffersActivity.loadAdData reads.
				AdUtils.saveToFile(context, "allScore", allscore + "");
				AdUtils.saveToFile(context, "visibale", visible);
				AdUtils.saveToFile(context, "unit", unit);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allscore;
	}

	/**
	 * 异步查询当前用户的总积分
	 * 
	 * @param listenter
	 *            请求积分的回调函数
	 * */
	public static void getAsyncAllScore(Context context,
			TotalScoreListenter listenter) {
		// Returns at once, because the query runs on a new TotalScoreThread.
		new TotalScoreThread(listenter, context).start();
	}

	/**
	 * 同步查询当前用户的总积分
	 */
	public static int getSyncAllScore(Context context) {
		// Performs the whole network request on the caller's thread.
		return getAllscore(context);
	}

	/**
	 * 游戏开发商ID
	 * 
	 * @param id
	 *            发布ID
	 */
	public static void setAPPID(Context context, String id) {
		AdUtils.savePublisherId(context, id);
	}

	/**
	 * 获取用户的id
	 * 
	 * @return id
	 * 
	 */
	static String getUserID(Context context) {
		// A saved preference wins over the static field.
		String savedId = AdUtils.getPrefString(context, "UserId", "user_id");

		System.out.println("USERID;" + savedId);
		return StringUtil.isEmpty(savedId) ? userId : savedId;
	}

	/**
	 * 设置用户ID
	 * 
	 */
	public static void setUserID(Context context, String uid) {
		// Written to both the preference and the field, so getUserID still has it if the
		// preference reads back empty.
		AdUtils.putPrefString(context, "UserId", "user_id", uid);
		AdManager.userId = uid;
	}

	/**
	 * 设置当前用户登录位置
	 * 
	 */
	public static void setPosition(Context context, String position) {
		AdUtils.putPrefString(context, "location", "locationdataNew", position);
	}

	/**
	 * 注册奖励回调函数
	 * 
	 */
	public static void setAddScoreListener(Context context,
			AddScoreListener listener) {
		// TaskDispatcher keeps the listener, and the context is not used.
		TaskDispatcher.setScoreListener(listener);
	}

	private static void spend(Context context, int score) {
		new ScoreConsumeThread(score, context).start();
	}

	/**
	 * 扣除积分
	 * 
	 * @param context
	 *            上下文
	 * @param pointValue
	 *            扣除的积分值
	 * @param listener
	 *            扣除积分回调函数
	 * 
	 * */
	public static void spendScore(Context context, int pointValue,
			SpendScoreListener listener) {
		spendListener = listener;
		spend(context, pointValue);
	}

	/**
	 * 显示推荐界面
	 * 
	 * @param context
	 *            上下文
	 */
	public static void showAdOffers(Context context) {

		Intent intent = new Intent(context, OffersActivity.class);
		// setFlags replaces any earlier flags, and NEW_TASK is then OR-ed in. NEW_TASK is required
		// when the context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
