package com.evrafen.yingao.offers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 透明全屏对话框，内容布局铺满窗口
 */
final class TranslucentDialog extends android.app.Dialog {
	private View layout;

	TranslucentDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
	}

	/** 铺满窗口的内容布局 */
	void setLayout(View layout) {
		this.layout = layout;
	}

	@Override
	public void show() {
		super.show();
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.requestFocus();
	}
}
