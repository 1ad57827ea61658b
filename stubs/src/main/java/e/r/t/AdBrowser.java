// Stand-in for the ad SDK's browser activity (e.r.t.AdBrowser, not served by any registry): a plain activity that
// keeps the request it was opened with (the extra ""), so the code that opens it can run.
package e.r.t;

import android.app.Activity;
import android.os.Bundle;

import e.r.t.sdk.ad.action.request.AdRequest;

public class AdBrowser extends Activity {

	public AdRequest request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		request = (AdRequest) getIntent().getSerializableExtra("");
	}
}
