/*
 * Applies a finished swipe to the carousel's flipper, showing the next or previous view with the
 * matching animation pair from SwipeParams. It then adds one more ad view while the flipper holds
 * fewer children than AdCarousel.adList.
 */
package com.evrafen.zlq.ads;

import android.widget.LinearLayout;

final class AdSwipeRunnable implements Runnable {

	final SwipeParams params;

	AdSwipeRunnable(final SwipeParams params) {
		this.params = params;
	}

	@Override
	public final void run() {
		// Only drags past 100 px count: a difference of 150 shows the next view, -150 the previous
		// one, and 80 does nothing.
		if (params.carousel.touchX - params.carousel.touchStartX > 100) {
			params.carousel.flipper.setInAnimation(params.inAnim);
			params.carousel.flipper.setOutAnimation(params.outAnim);
			params.carousel.flipper.showNext();

			// Views are built lazily, one per swipe, until the flipper's child count reaches the
			// size of the ad list. A null result from findAd adds nothing.
			if (params.carousel.flipper.getChildCount() < AdCarousel.adList.size()) {
				final AdInfo info = AdCarousel.findAd(params.carousel, params.adType, AdCarousel.adList);
				if (info != null) {
					final LinearLayout adView = params.carousel.createAdView(info, params.adType, params.adId, params.tipText, params.buttonText);
					AdCarousel.addAdView(params.carousel, info, params.carousel.flipper, adView);
				}
			}
		} else if (params.carousel.touchX - params.carousel.touchStartX < -100) {
			params.carousel.flipper.setInAnimation(params.prevInAnim);
			params.carousel.flipper.setOutAnimation(params.prevOutAnim);
			params.carousel.flipper.showPrevious();

			if (params.carousel.flipper.getChildCount() < AdCarousel.adList.size()) {
				final AdInfo info = AdCarousel.findAd(params.carousel, params.adType, AdCarousel.adList);
				if (info != null) {
					final LinearLayout adView = params.carousel.createAdView(info, params.adType, params.adId, params.tipText, params.buttonText);
					AdCarousel.addAdView(params.carousel, info, params.carousel.flipper, adView);
				}
			}
		}
	}
}
