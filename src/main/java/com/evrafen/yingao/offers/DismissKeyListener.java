/*
 * Closes a dialog on any Back key event, both down and up, and returns false so the key stays
 * unconsumed.
 */
package com.evrafen.yingao.offers;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissKeyListener implements DialogInterface.OnKeyListener {
	final OffersActivity activity;
	
	DismissKeyListener(OffersActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
		}
		return false;
	}
}
