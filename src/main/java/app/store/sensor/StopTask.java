/*
 * A timer task that stops sensor collection through SensorCache, then cancels, purges and clears
 * the shared expiry timer.
 */
package app.store.sensor;

import android.content.Context;

import java.util.TimerTask;

/**
 * Stops sensor collection and discards the expiry timer.
 */
final class StopTask extends TimerTask {
	
	final Context context;
	
	
	StopTask(final Context context) {
		super();
		this.context = context;
	}
	
	
	@Override
	public final void run() {
		SensorCache.stop(context);
		try {
			// If expiryTimer is already null, the exception is swallowed.
			SensorCache.expiryTimer.cancel();
			SensorCache.expiryTimer.purge();
			SensorCache.expiryTimer = null;
		} catch (final Throwable t) {
			/* consume */
		}
	}
	
}
