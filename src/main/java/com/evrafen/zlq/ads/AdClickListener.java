/*
 * Handles a tap on a carousel ad by first ignoring drags, using the carousel's recorded touch
 * positions, then either launching the ad through AdCarousel.launchAd or revealing two panels.
 * Which one happens depends on the ad type, the carousel's loadMode and, in the fallback mode, on
 * Wi-Fi.
 */
package com.evrafen.zlq.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

final class AdClickListener implements View.OnClickListener {

	final AdCarousel carousel;
	final String adType;
	final String adId;
	final Dialog dialog;
	final LinearLayout mainPanel;
	final LinearLayout subPanel;
	final Context context;

	AdClickListener(final AdCarousel carousel, final String adType, final String adId, final Dialog dialog, final LinearLayout mainPanel,
			final LinearLayout subPanel, final Context context) {
		this.carousel = carousel;
		this.adType = adType;
		this.adId = adId;
		this.dialog = dialog;
		this.mainPanel = mainPanel;
		this.subPanel = subPanel;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		// 手指滑动距离很小时才当作点击处理
		final float touchDiff = carousel.touchX - carousel.touchStartX;
		// A tap counts only if the drag lies strictly between -50 and 50. For example, touchStartX
		// 100 with touchX 130 gives 30 and goes on, while 160 gives 60 and is ignored.
		if ((touchDiff < 50f && touchDiff >= 0) || (touchDiff > -50f && touchDiff <= 0)) {
			if ("cpc".equals(adType)) {
				AdCarousel.launchAd(carousel, adId, dialog);
			} else {
				// For non-cpc ads, loadMode "0" launches at once and "1" only shows the panels.
				if ("0".equals(carousel.loadMode)) {
					AdCarousel.launchAd(carousel, adId, dialog);
				} else if ("1".equals(carousel.loadMode)) {
					mainPanel.setVisibility(LinearLayout.VISIBLE);
					subPanel.setVisibility(LinearLayout.VISIBLE);
				} else { // 其他模式下，WIFI网络直接打开，否则显示面板
					if (new SDKUtils(this.context).isWifi()) {
						AdCarousel.launchAd(carousel, adId, dialog);
					} else {
						mainPanel.setVisibility(LinearLayout.VISIBLE);
						subPanel.setVisibility(LinearLayout.VISIBLE);
					}
				}
			}
		}
	}
}
