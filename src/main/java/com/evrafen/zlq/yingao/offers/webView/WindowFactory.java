package com.evrafen.zlq.yingao.offers.webView;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 创建一个不属于任何Activity的窗口（浮动窗口用）
 */
final class WindowFactory {

	static Window createWindow(Context context) {
		return new Dialog(context).getWindow();
	}
}
