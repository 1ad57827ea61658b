/*
 * Runnable that, when run, starts a new AdRequestThread, passing itself to the thread's
 * constructor.
 */
package com.evrafen.zlq.ads;

import android.widget.LinearLayout;

final class AdLoadTask implements Runnable {

	final AdCarousel carousel;
	String url;
	LinearLayout container;

	AdLoadTask(final AdCarousel carousel, final String url, final LinearLayout container) {
		this.carousel = carousel;
		this.url = url;
		this.container = container;
	}

	@Override
	public final void run() {
		// Failures to create or start the thread are only printed, so run never throws to its
		// caller.
		try {
			final Thread thread = new AdRequestThread(this);
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
