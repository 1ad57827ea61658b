/*
 * Builds a plain-text share intent whose body is a fixed greeting followed by the dialog's page
 * url, and starts it through a system chooser.
 */
package com.evrafen.yingao.offers;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	final OfferWebDialog page;
	
	ShareClickListener(OfferWebDialog page){
		this.page=page;
	}
	
	@Override
	public final void onClick(View v) {
		
		String text="Hi,我发现了一个很不错的网站，介绍给你哦    "+page.pageUrl;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "友情分享");
		intent.putExtra(Intent.EXTRA_TEXT,text);
		// Wrapping the intent in a chooser makes the user pick the target app.
		intent = Intent.createChooser(intent, "选择分享");
		page.context.startActivity(intent);
	}
}
