/*
 * Runs off the UI thread to filter the activity's cached offer JSON against a stored preference
 * string, then publishes the result as the response and signals the handler before and after.
 */
package com.evrafen.yingao.offers;

final class CacheLoadThread extends Thread {
	final OffersActivity activity;
	
	CacheLoadThread(OffersActivity activity){
		this.activity= activity;
	}

	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(10002);
		String selfArray = AdUtils.getPrefString(OffersActivity.appContext,
				"webCache","isCacheFirstSelfPn");
		activity.cachedJson = OfferParser.filterOfferArray(
				OffersActivity.appContext, activity.cachedJson, selfArray);
		activity.responseJson = activity.cachedJson;
		activity.handler.sendEmptyMessage(10000);
	}
}
