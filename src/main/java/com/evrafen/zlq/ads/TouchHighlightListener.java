/*
 * Touch listener that swaps a layout's background to a pressed drawable on finger down and back to
 * the normal one on lift or cancel.
 */
package com.evrafen.zlq.ads;

import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

final class TouchHighlightListener implements View.OnTouchListener {

	final AdCarousel carousel;
	final LinearLayout targetLayout;
	final GradientDrawable pressedBackground;
	final GradientDrawable normalBackground;

	TouchHighlightListener(final AdCarousel carousel, final LinearLayout targetLayout, final GradientDrawable pressedBackground,
			final GradientDrawable normalBackground) {
		this.carousel = carousel;
		this.targetLayout = targetLayout;
		this.pressedBackground = pressedBackground;
		this.normalBackground = normalBackground;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 手指按下触摸屏幕
			targetLayout.setBackgroundDrawable(pressedBackground);
			break;
		case MotionEvent.ACTION_MOVE: // 手指在触摸屏幕中拖动
			break;
		case MotionEvent.ACTION_UP: // 手指离开触摸屏幕
		// CANCEL shares the UP branch, so an interrupted touch does not leave the pressed look
		// behind.
		case MotionEvent.ACTION_CANCEL: // 手指移到其他组件或触摸设备被其他应用程序占用
			targetLayout.setBackgroundDrawable(normalBackground);
		default:
			break;
		}

		// False leaves the event unconsumed, so the view's own click handling still runs.
		return false;
	}
}
