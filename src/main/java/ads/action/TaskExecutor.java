package ads.action;

import e.r.t.sdk.ad.action.ActionStatus;

/**
 * Action thread
 * 
 */
public interface TaskExecutor {
	
	/**
	 * Post a task to be handled in execution thread
	 * 
	 * @param task Task runnable
	 * @return whether the task was accepted
	 */
	public boolean post(Runnable task);
	
	/**
	 * Current status of the execution
	 * 
	 * @return status instance
	 */
	public ActionStatus getState();

}
