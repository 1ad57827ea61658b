/*
 * Opens the ad overlay as a system alert window over whatever is on screen. It builds a bare,
 * transparent Window with full-screen, non-focusable attributes and wraps the window manager,
 * window and params in a WindowHandler. AdOverlayView then attaches and removes the window through
 * that handler.
 */
package com.evrafen.zlq.yingao.offers.webView;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

public class FloatingWindow {

	/*
	 * 显示浮动窗口
	 */
	public static void showFloatingWindow(Context context, String url) {
		// Without the overlay permission nothing is created and the call returns quietly.
		if (context.checkCallingOrSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Window window = WindowFactory.createWindow(context);
		window.setWindowManager(windowManager, null, null);
		// Window features have to be requested before setContentView.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		WindowManager.LayoutParams params = window.getAttributes();
		params.dimAmount = 0;
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.format = PixelFormat.RGBA_8888;
		// Not focusable and not touch-modal, so key input and touches outside the window go to the
		// windows behind it.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		params.x = 0;
		params.y = 0;
		params.alpha = 1.0f;
		window.setAttributes(params);

		WindowHandler windowHandler = new WindowHandler(windowManager, window, params);
		// The overlay takes params.height as its starting height; -1 makes layoutViews use the
		// display height instead.
		AdOverlayView overlayView = new AdOverlayView(context, windowHandler, params.height);
		overlayView.layoutViews();
		window.setContentView(overlayView);
		overlayView.loadUrl(url);
	}
}
