/*
 * Runnable queued by AdHandler.postRequest that, when run, passes the stored listener and callback
 * to the AdLoader for the handler's application context and discards any throwable.
 */
package ads.action;

import e.r.t.sdk.ad.action.request.AdCallback;
import e.r.t.sdk.ad.action.request.AdListener;
import e.r.t.sdk.ad.support.loader.AdLoader;

/**
 * Request task
 * 
 */
class RequestTask implements Runnable {
	
	/**
	 * Handler
	 */
	private final AdHandler handler;
	
	/**
	 * Parameters
	 */
	private final AdListener listener;
	private final AdCallback callback;

	/**
	 * Constructor
	 * 
	 * @param handler Request handler
	 */
	RequestTask(AdHandler handler, AdListener listener, AdCallback callback){
		this.handler = handler;
		
		this.listener = listener;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try{
			// Failures here never reach the caller of postRequest.
			AdLoader.getInstance(this.handler.context).load(this.listener, this.callback);
		}catch(Throwable t){
		}
	}

}
