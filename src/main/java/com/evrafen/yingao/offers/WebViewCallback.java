/*
 * Drives the offer dialog's web view: it keeps navigation inside the view, shows a spinning
 * indicator while pages load, and starts an activate task when a finished url matches the offer's
 * pattern.
 */
package com.evrafen.yingao.offers;

import android.view.View;

import com.evrafen.zlq.yingao.offers.webView.WebEventListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.evrafen.zlq.yingao.util.EventType;

final class WebViewCallback implements WebEventListener {
	
	final OfferWebDialog page;
	
	WebViewCallback(OfferWebDialog page){
		this.page=page;
	}

	@Override
	public final void onUrlLoading(String url) {
		page.webView.loadUrl(url);
	}

	@Override
	public final void onPageFinished(boolean success, String url) {
		String partenUrl = page.offer.getUrlListener();
		System.out.println("partenUrl:"+partenUrl);
		// The offer's urlListener is a regular expression and must not be null; matches() needs
		// the whole url to fit, so the pattern "a.*" matches "abc" but not "xabc".
		Pattern pattern = Pattern.compile(partenUrl);
		Matcher matcher = pattern.matcher(url);
		boolean isPatten=matcher.matches();
		if(isPatten){
			System.out.println("pp");
		}else{
			System.out.println("npp");
		}
		if (isPatten) {
			TaskDispatcher.startTask(
					page.context,
					page.offer.getPackageName(),
					EventType.ACTIVATE.getValue(),
					page.offer, page.handler,null);
		}
		page.loadingView.clearAnimation();
		page.loadingView.setVisibility(View.GONE);
		page.updateNavState();
	}

	@Override
	public final void onPageStarted(String url) {
		page.loadingView.setVisibility(View.VISIBLE);
		page.loadingView.startAnimation(page.spinAnimation);
	}

	@Override
	public final void onDownloadStart(String url) {
	}
}
