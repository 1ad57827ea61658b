// Stand-in for the ad SDK's ad web service (e.r.t.sdk.ad.ui.web.view.AdService): records what it is asked to load.
package e.r.t.sdk.ad.ui.web.view;

public class AdService {

	public String loadedUrl;
	public byte[] postedData;
	public int refreshFlag, stops;

	public boolean refresh(int flag, int width, float scale) {
		refreshFlag = flag;
		return true;
	}

	public boolean isReady() {
		return loadedUrl != null;
	}

	public void stopLoading() {
		stops++;
	}

	public boolean loadUrl(String url) {
		loadedUrl = url;
		return true;
	}

	public boolean postUrl(String url, byte[] data) {
		postedData = data;
		return loadUrl(url);
	}
}
