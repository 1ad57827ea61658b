/*
 * Passes a close-button click to the dialog's handler as message 5 rather than closing directly.
 */
package com.evrafen.yingao.offers;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final OfferWebDialog page;
	
	CloseClickListener(OfferWebDialog page){
		this.page=page;
	}
	
	@Override
	public final void onClick(View v) {
		page.handler.sendEmptyMessage(5);
	}
}
