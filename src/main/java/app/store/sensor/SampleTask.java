package app.store.sensor;

import java.util.TimerTask;

/**
 * Toggles sampling and re-arms the per-sensor flags on every other tick.
 */
final class SampleTask extends TimerTask {
	
	@Override
	public final void run() {
		SensorCache.sampling = !SensorCache.sampling;
		if (SensorCache.tick % 2 == 0) {
			SensorCache.lightPending = false;
			SensorCache.accelPending = false;
			SensorCache.gyroPending = false;
		}
		++SensorCache.tick;
	}
	
}
