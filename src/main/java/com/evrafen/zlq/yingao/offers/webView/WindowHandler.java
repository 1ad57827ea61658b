/*
 * Handler that, on its looper's thread, attaches the floating window's decor view for message 1
 * and detaches it for message 2, using the params it was built with; other message codes are
 * ignored.
 */
package com.evrafen.zlq.yingao.offers.webView;

import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

final class WindowHandler extends Handler {
	final WindowManager windowManager;
	final Window window;
	final WindowManager.LayoutParams layoutParams;

	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
	 * created on a thread that has one.
	 */
	WindowHandler(WindowManager windowManager, Window window, WindowManager.LayoutParams layoutParams) {
		this.windowManager = windowManager;
		this.window = window;
		this.layoutParams = layoutParams;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			windowManager.addView(window.getDecorView(), layoutParams);
			break;
		}
		case 2: {
			// Exceptions are swallowed, so a second removal, or one made before the view was
			// added, has no effect.
			try {
				windowManager.removeView(window.getDecorView());
			} catch (Exception e) {
			}
			break;
		}
		}
	}
}
