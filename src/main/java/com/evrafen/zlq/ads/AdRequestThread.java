/*
 * Refreshes a carousel's ads off the UI thread. It waits until the old ad container is no longer
 * shown, recycles and drops the cached bitmaps, and trims the ID list. It then builds a query
 * string and passes it, with the task's URL, to the carousel's adRequester.
 */
package com.evrafen.zlq.ads;

final class AdRequestThread extends Thread {

	final AdLoadTask task;

	AdRequestThread(final AdLoadTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void run() {
		// 等到旧的广告View不在界面上显示时，再加载新的广告
		do {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (task.container != null && task.container.isShown());
		if (task.carousel.adIds == null || task.carousel.adIds.isEmpty()) {
			return;
		}
		try {
			if (task.carousel.bitmaps != null && !task.carousel.bitmaps.isEmpty()) {
				for (int i = 0; i < task.carousel.bitmaps.size(); i++) {
					if (task.carousel.bitmaps.get(i) != null && !task.carousel.bitmaps.get(i).isRecycled()) {
						task.carousel.bitmaps.get(i).recycle();
					}
				}
				task.carousel.bitmaps.clear();
				task.carousel.bitmaps = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If lastAdId is set but missing from adIds, or is unset, the last ID is dropped. A list
		// holding a single ID is kept as it is.
		if (!StringUtils.isEmpty(task.carousel.lastAdId)) {
			if (task.carousel.adIds.lastIndexOf(task.carousel.lastAdId) == -1 && task.carousel.adIds.size() > 1) {
				// 在ad_id参数列表中移除最末尾的那个ID
				task.carousel.adIds.remove(task.carousel.adIds.size() - 1);
			}
		} else {
			if (task.carousel.adIds.size() > 1) {
				task.carousel.adIds.remove(task.carousel.adIds.size() - 1);
			}
		}

		// Joins the IDs with semicolons and then strips the trailing one, so [a, b] becomes "a;b".
		String adIdList = "";
		for ( String adId : task.carousel.adIds) {
			adIdList += adId + ";";
		}
		if (adIdList.lastIndexOf(";") != -1) {
			adIdList = adIdList.substring(0, adIdList.length() - 1);
		}
		final String params = "&ad_ids=" + adIdList + "&publisher_app_id=" + task.carousel.publisherAppId + "&publisher_user_id="
				+ task.carousel.publisherUserId + "&" + task.carousel.extraParams;

		task.carousel.adRequester.send(task.url, params);
	}
}
