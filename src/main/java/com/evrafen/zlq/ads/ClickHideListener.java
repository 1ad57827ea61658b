/*
 * Click listener that hides two given layouts on each click; INVISIBLE keeps the space they take
 * in the layout.
 */
package com.evrafen.zlq.ads;

import android.view.View;
import android.widget.LinearLayout;

final class ClickHideListener implements View.OnClickListener {

	final AdCarousel carousel;
	final LinearLayout topLayout;
	final LinearLayout bottomLayout;

	ClickHideListener(final AdCarousel carousel, final LinearLayout topLayout, final LinearLayout bottomLayout) {
		this.carousel = carousel;
		this.topLayout = topLayout;
		this.bottomLayout = bottomLayout;
	}

	@Override
	public final void onClick(View view) {
		// Both layouts are hidden on every click; no code in this listener shows them again.
		topLayout.setVisibility(LinearLayout.INVISIBLE);
		bottomLayout.setVisibility(LinearLayout.INVISIBLE);
	}
}
