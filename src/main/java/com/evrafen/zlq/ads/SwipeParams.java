package com.evrafen.zlq.ads;

import android.view.animation.Animation;

/**
 * 滑动切换广告用到的动画和新广告View的参数
 */
final class SwipeParams {
	final AdCarousel carousel;
	final Animation inAnim;
	final Animation outAnim;
	final Animation prevInAnim;
	final Animation prevOutAnim;
	final String adType;
	final String adId;
	final String tipText;
	final String buttonText;

	SwipeParams(AdCarousel carousel, Animation inAnim, Animation outAnim, Animation prevInAnim,
			Animation prevOutAnim, String adType, String adId, String tipText, String buttonText) {
		this.carousel = carousel;
		this.inAnim = inAnim;
		this.outAnim = outAnim;
		this.prevInAnim = prevInAnim;
		this.prevOutAnim = prevOutAnim;
		this.adType = adType;
		this.adId = adId;
		this.tipText = tipText;
		this.buttonText = buttonText;
	}
}
