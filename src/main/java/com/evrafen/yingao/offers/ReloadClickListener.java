/*
 * Shows the loading indicator, then reloads the dialog's current page; the page-finished callback
 * hides the indicator again.
 */
package com.evrafen.yingao.offers;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final OfferWebDialog page;
	
	ReloadClickListener(OfferWebDialog page){
		this.page=page;
	}
	
	@Override
	public final void onClick(View v) {
		page.loadingView.setVisibility(View.VISIBLE);
		page.webView.reload();
	}
}
