package ads.action;

/**
 * Stop task
 * 
 */
class StopTask implements Runnable {
	
	/**
	 * Handler
	 */
	private final AdHandler handler;

	/**
	 * Constructor
	 * 
	 * @param handler Start handler
	 */
	StopTask(AdHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		try{
			this.handler.service.stopLoading();
		}catch(Throwable t){
		}
	}

}
