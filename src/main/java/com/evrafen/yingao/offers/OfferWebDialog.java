package com.evrafen.yingao.offers;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evrafen.zlq.yingao.offers.webView.AdWebView;
import com.evrafen.zlq.yingao.util.DrawableLoader;

/**
 * 网页广告：全屏对话框里打开广告网页，带前进、刷新、分享、关闭；
 * 打开的网页符合广告的监听地址时上报激活（WebViewCallback）
 */
final class OfferWebDialog {
	final Activity context;
	final Handler handler;
	final Offer offer;
	final AdWebView webView;
	final ImageView loadingView;
	final RotateAnimation spinAnimation;
	String pageUrl;
	private final Button forwardButton;
	private final Dialog dialog;

	OfferWebDialog(Activity context, Handler handler, Offer offer) {
		this.context = context;
		this.handler = handler;
		this.offer = offer;
		webView = new AdWebView(context, new WebViewCallback(this));
		loadingView = new ImageView(context);
		loadingView.setBackgroundDrawable(DrawableLoader.loadAssetDrawable(context, "winad_loading.png"));
		spinAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		spinAnimation.setDuration(1500L);
		spinAnimation.setInterpolator(new LinearInterpolator());
		spinAnimation.setRepeatCount(Animation.INFINITE);

		RelativeLayout page = new RelativeLayout(context);
		page.addView(webView, new RelativeLayout.LayoutParams(-1, -1));
		RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(-2, -2);
		center.addRule(RelativeLayout.CENTER_IN_PARENT);
		page.addView(loadingView, center);

		LinearLayout bar = new LinearLayout(context);
		forwardButton = addButton(bar, "前进", new ForwardClickListener(this));
		addButton(bar, "刷新", new ReloadClickListener(this));
		addButton(bar, "分享", new ShareClickListener(this));
		addButton(bar, "关闭", new CloseClickListener(this));

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(page, new LinearLayout.LayoutParams(-1, 0, 1.0F));
		root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
		dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.setContentView(root, new ViewGroup.LayoutParams(-1, -1));
		updateNavState();
	}

	private Button addButton(LinearLayout bar, String text, android.view.View.OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(listener);
		bar.addView(button, new LinearLayout.LayoutParams(0, -2, 1.0F));
		return button;
	}

	Dialog show() {
		dialog.show();
		return dialog;
	}

	void loadUrl(String url) {
		pageUrl = url;
		webView.loadUrl(url);
	}

	/** 网页加载完：前进按钮是否可用，当前地址 */
	void updateNavState() {
		forwardButton.setEnabled(webView.canGoForward());
		if (webView.getUrl() != null) {
			pageUrl = webView.getUrl();
		}
	}
}
