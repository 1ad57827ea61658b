/*
 * Forwards a Back key press on a dialog to the owning activity's handler as message 10010, once
 * per press since only ACTION_DOWN counts.
 */
package com.evrafen.yingao.offers;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final OffersActivity activity;
	
	BackKeyListener(OffersActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.handler.sendEmptyMessage(10010);
		}
		// Returning false leaves the key unconsumed, so default dialog handling still runs.
		return false;
	}
}
