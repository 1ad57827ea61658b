/*
 * ImageView whose drawing does not throw: if the base draw fails, it cancels an attached dialog
 * that is still showing and logs the failure as a warning.
 */
package com.evrafen.zlq.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.ImageView;

final class SafeImageView extends ImageView {

	final AdCarousel carousel;
	Dialog dialog;

	public SafeImageView(final AdCarousel carousel, final Context context) {
		super(context);
		this.carousel = carousel;
	}

	public SafeImageView(final AdCarousel carousel, final Context context, final Dialog dialog) {
		super(context);
		this.carousel = carousel;
		this.dialog = dialog;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			// Only the three-argument constructor sets a dialog; otherwise it stays null and the
			// failure is only logged.
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			final String errorMessage = e.getMessage();
			if (!StringUtils.isEmpty(errorMessage)) {
				Log.w("System.err", errorMessage);
			}
		}
	}
}
