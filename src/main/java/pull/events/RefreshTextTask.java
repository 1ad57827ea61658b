/*
 * Runnable posted by EventDispatcher that passes one refresh text to every entry in its listener
 * list.
 */
package pull.events;

import java.util.List;

class RefreshTextTask implements Runnable{
		
		final EventDispatcher dispatcher;
		final List listeners;
		final CharSequence text;
		
		RefreshTextTask(EventDispatcher dispatcher, List listeners,
				CharSequence text) {
			this.dispatcher = dispatcher;
			this.listeners = listeners;
			this.text = text;
		}
		
		/**
		 * Each entry is cast and called in its own try block, so a throwing listener or a
		 * wrong-type entry is skipped and the rest still run.
		 */
		public void run() {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					((RefreshEventListener) listeners.get(i)).onRefreshText(text);
				} catch (Throwable e) {
				}
			}
		}
		
	}
