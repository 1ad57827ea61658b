// Stand-in for the ad SDK's ad loader (e.r.t.sdk.ad.support.loader.AdLoader): records each load it is given.
package e.r.t.sdk.ad.support.loader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import e.r.t.sdk.ad.action.request.AdCallback;
import e.r.t.sdk.ad.action.request.AdListener;

public class AdLoader {

	private static AdLoader instance;
	public final List<Object[]> loads = new ArrayList<Object[]>();

	public static synchronized AdLoader getInstance(Context context) {
		if (instance == null) instance = new AdLoader();
		return instance;
	}

	public void load(AdListener listener, AdCallback callback) {
		loads.add(new Object[] {listener, callback});
	}
}
