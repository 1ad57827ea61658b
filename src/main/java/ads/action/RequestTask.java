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
	private final AdListener request;
	private final AdCallback listener;

	/**
	 * Constructor
	 * 
	 * @param handler Request handler
	 */
	RequestTask(AdHandler handler, AdListener request, AdCallback listener){
		this.handler = handler;
		
		this.request = request;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		try{
			AdLoader.getInstance(this.handler.context).load(this.request, this.listener);
		}catch(Throwable t){
		}
	}

}
