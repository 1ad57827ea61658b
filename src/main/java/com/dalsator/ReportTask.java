/*
 * Uploads the setup data string from HttpClient to reportUrl on a worker thread. When the server
 * answers status "1", it saves part of that string back through HttpClient.saveSetupData. No
 * listener is called, and failures are silent.
 */
package com.dalsator;

import android.content.Context;

final class ReportTask implements Runnable {
	private final Context context;
	final AuthManager owner;
	
	ReportTask(AuthManager authManager, Context c) {
		this.owner = authManager;
		this.context = c;
	}
	
	public final void run() {
		String data = HttpClient.getSetupData(context);
		if(data.length() > 7){//数据足够长才上报
			String url = ApiUrls.reportUrl;
			String params = AuthManager.getBaseParams(context);
			String result = HttpClient.requestWithData(url, params, data);
			if (result == null || result.trim().equals("")) {

			} else {
				String status = AuthManager.parseOptJsonString(result, "status");
				if (status != null && status.equals("1")) {
					String prefix = "&" + SdkKeys.setupsKey + "=";
					int length = prefix.length();
					// Saving needs the trimmed data to be more than ten characters longer than the
					// prefix. The saved text starts at the index prefix length minus one.
					if (data.trim().length() > length + 10) {
						String setupPart = data.substring(length - 1);
						if (setupPart != null && !setupPart.equals("")) {
							HttpClient.saveSetupData(setupPart);
						}
					}

				}
			}
		} 
		
	}
}
