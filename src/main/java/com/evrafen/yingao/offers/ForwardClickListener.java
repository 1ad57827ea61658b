/*
 * Moves the dialog's web view one step forward in its history when the forward button is clicked.
 */
package com.evrafen.yingao.offers;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
	final OfferWebDialog page;
	
	ForwardClickListener(OfferWebDialog page){
		this.page=page;
	}
	
	@Override
	public final void onClick(View v) {
		page.webView.goForward();
	}
}
