package pull.events;

import java.util.List;

class RefreshCompleteTask implements Runnable{
		
	final EventDispatcher dispatcher;
	final List listeners;
	final int value;
	
	RefreshCompleteTask(EventDispatcher dispatcher, List listeners,
			int value) {
		this.dispatcher = dispatcher;
		this.listeners = listeners;
		this.value = value;
	}
	
	public void run() {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((RefreshEventListener) listeners.get(i)).onRefreshComplete(value);
				} catch (Throwable e) {
				}
			}
		}
	
}
