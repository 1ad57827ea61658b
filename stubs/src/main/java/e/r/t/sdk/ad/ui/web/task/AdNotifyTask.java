// Stand-in for the ad SDK's download start task (e.r.t.sdk.ad.ui.web.task.AdNotifyTask): records the download requests it runs.
package e.r.t.sdk.ad.ui.web.task;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import e.r.t.sdk.ad.action.request.AdExtendedRequest;

public class AdNotifyTask implements Runnable {

	public static final List<AdExtendedRequest> started = new ArrayList<AdExtendedRequest>();
	private final AdExtendedRequest request;

	public AdNotifyTask(Activity activity, AdExtendedRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		started.add(request);
	}
}
