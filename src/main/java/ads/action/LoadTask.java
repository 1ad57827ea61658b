package ads.action;

/**
 * Load task
 * 
 */
class LoadTask implements Runnable {
	
	/**
	 * Handler
	 */
	private final AdHandler handler;

	/**
	 * Constructor
	 * 
	 * @param handler Start handler
	 */
	LoadTask(AdHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		try{
			this.handler.service.loadUrl(this.handler.request.getUrl());
		}catch(Throwable t){
		}
	}

}
