package ads.action;

import android.util.Base64;

/**
 * Post task
 * 
 */
class PostTask implements Runnable {
	
	/**
	 * Handler
	 */
	private final AdHandler handler;

	/**
	 * Constructor
	 * 
	 * @param handler Start handler
	 */
	PostTask(AdHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		try{
			this.handler.service.postUrl(this.handler.request.getUrl(), Base64.decode(this.handler.request.getPostData(), Base64.DEFAULT));
		}catch(Throwable t){
		}
	}

}
