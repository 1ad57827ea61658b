// Stand-in for the ad SDK's data store (e.r.t.sdk.ad.support.util.store.ResourceManager): keeps each saved data set by type.
package e.r.t.sdk.ad.support.util.store;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import e.r.t.sdk.ad.action.request.AdParams;

public class ResourceManager {

	public static final Map<Integer, AdParams> saved = new HashMap<Integer, AdParams>();

	public static void save(Context context, AdParams data, int type) {
		saved.put(type, data);
	}
}
