// Stand-in for the ad SDK's URL builder (e.r.t.sdk.ad.support.util.AppInfo): the parameters as a query string.
package e.r.t.sdk.ad.support.util;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

import e.r.t.sdk.ad.action.request.AdParams;

public class AppInfo {

	public static String buildUrl(Context context, AdParams params) {
		Uri.Builder builder = new Uri.Builder();
		for (Map.Entry<String, String> e : params.entrySet()) builder.appendQueryParameter(e.getKey(), e.getValue());
		return builder.build().toString();
	}

	public static String buildSignedUrl(Context context, String url, String signature, int width) {
		return Uri.parse(url).buildUpon().appendQueryParameter("sign", signature)
				.appendQueryParameter("w", String.valueOf(width)).build().toString();
	}
}
