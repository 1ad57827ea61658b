/*
 * Runnable posted by EventDispatcher that passes one refresh distance to every entry in its
 * listener list.
 */
package pull.events;

import java.util.List;

class RefreshDistanceTask implements Runnable{
		
	final EventDispatcher dispatcher;
	final List listeners;
	final int distance;

	RefreshDistanceTask(EventDispatcher dispatcher, List listeners,int distance) {
		this.dispatcher = dispatcher;
		this.listeners = listeners;
		this.distance = distance;
	}
	
	/**
	 * Each entry is cast and called in its own try block, so a throwing listener or a wrong-type
	 * entry is skipped and the rest still run.
	 */
	public void run() {
		for (int i = 0; i < listeners.size(); i++) {
			try {
				((RefreshEventListener) listeners.get(i)).onRefreshDistance(distance);
			} catch (Throwable e) {
			}
		}
	}

}
