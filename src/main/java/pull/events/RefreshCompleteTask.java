/*
 * Runnable that reports a finished refresh, with its refreshType, to each RefreshEventListener in
 * the list, in order. A listener that throws is ignored and iteration continues with the next one.
 */
package pull.events;

import java.util.List;

class RefreshCompleteTask implements Runnable{
		
	final EventDispatcher dispatcher;
	final List listeners;
	final int refreshType;
	
	RefreshCompleteTask(EventDispatcher dispatcher, List listeners,
			int refreshType) {
		this.dispatcher = dispatcher;
		this.listeners = listeners;
		this.refreshType = refreshType;
	}
	
	public void run() {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((RefreshEventListener) listeners.get(i)).onRefreshComplete(refreshType);
				} catch (Throwable e) {
				}
			}
		}
	
}
