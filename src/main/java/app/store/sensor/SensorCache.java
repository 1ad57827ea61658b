package app.store.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * A SensorCache stores sensor readings in a local sqlite database
 * and provides methods to start and stop sensor collection.
 */
public class SensorCache {
	
	/**
	 * These fields are read and written by SensorEventHandler; a reading is stored only while
	 * sampling and that sensor's pending flag are both false.
	 */
	static Context appContext;
	static Timer expiryTimer;
	static boolean sampling = true;
	static boolean lightPending = true;
	static boolean accelPending = true;
	static boolean gyroPending = true;
	static int tick = 0;
	
	private static SensorEventListener sensorListener;
	private static Timer sampleTimer;
	
	
	static {
		sensorListener = new SensorEventHandler();
	}
	
	
	/**
	 * Gets the stored readings for the specified sensor, at most 30 of them,
	 * and clears the store.
	 * 
	 * @param context the application context
	 * @param sensorType the sensor type
	 */
	private static final List collect(final Context context, final int sensorType) {
		// Returns null for an unknown sensor type or an empty store.
		List list = null;
		try {
			appContext = context.getApplicationContext();
		} catch (final Exception e) {
			appContext = context;
		}
		switch (sensorType) {
			case Sensor.TYPE_GYROSCOPE : {
				list = GyroscopeStore.getInstance(appContext).readAll();
				break;
			}
			case Sensor.TYPE_ACCELEROMETER : {
				list = AccelerometerStore.getInstance(appContext).readAll();
				break;
			}
			case Sensor.TYPE_LIGHT : {
				list = LightStore.getInstance(appContext).readAll();
				break;
			}
		}
		if (list != null && list.size() > 0) {
			// Keeps the first 30 readings; for example 45 stored readings give indices 0 to 29,
			// and the other 15 are dropped.
			if (list.size() >= 30) {
				try {
					final List tmp = new ArrayList();
					for (int i = 30; i < list.size(); i++) {
						tmp.add(list.get(i));
					}
					list.removeAll(tmp);
				} catch (final Exception e) {
					/* consume */
				}
			}
			// The store is cleared only when something was read, so readings past the first 30 are
			// lost.
			switch (sensorType) {
				case Sensor.TYPE_GYROSCOPE : {
					GyroscopeStore.getInstance(context).clear();
					break;
				}
				case Sensor.TYPE_ACCELEROMETER : {
					AccelerometerStore.getInstance(context).clear();
					break;
				}
				case Sensor.TYPE_LIGHT : {
					LightStore.getInstance(context).clear();
					break;
				}
			}
		} else {
			list = null;
		}
		return list;
	}
	
	
	/**
	 * Start sensor collection for a 30 second limit.
	 * 
	 * @param context the application context
	 */
	public static final void start(final Context context) {
		try {
			appContext = context.getApplicationContext();
		} catch (final Exception e) {
			appContext = context;
		}
		// The stop is scheduled before any listener is registered, and only once while expiryTimer
		// is set.
		scheduleStop(appContext);
		// The previous sample timer is cancelled and all flags are set to true before listeners
		// start delivering events.
		startTimer();
		registerSensor(appContext, Sensor.TYPE_ACCELEROMETER);
		registerSensor(appContext, Sensor.TYPE_GYROSCOPE);
		registerSensor(appContext, Sensor.TYPE_LIGHT);
	}
	
	
	/**
	 * Stops sensor collection if collection can still be running.
	 * 
	 * @param context the application context
	 */
	public static final void stop(final Context context) {
		try {
			appContext = context.getApplicationContext();
		} catch (final Exception e) {
			appContext = context;
		}
		// Setting the flags back to true makes events that arrive before unregistering be ignored.
		resetState();
		unregisterSensors(appContext);
	}
	
	
	/**
	 * Registers a specified hardware sensor to receive data.
	 * 
	 * @param context the application context
	 * @param sensorType the sensor type
	 */
	private static final void registerSensor(final Context context, final int sensorType) {
		final SensorManager manager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		final Sensor sensor = manager.getDefaultSensor(sensorType);
		if (manager != null) {
			// A sensor missing on the device is skipped without error.
			if (sensor != null) {
				manager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
			}
		}
	}
	
	
	/**
	 * Gets the readings from the accelerometer sensor.
	 * 
	 * @param context the application context
	 */
	public static final List readAccelerometer(final Context context) {
		return collect(context, Sensor.TYPE_ACCELEROMETER);
	}
	
	
	/**
	 * Gets the readings from the light sensor.
	 * 
	 * @param context the application context
	 */
	public static final List readLight(final Context context) {
		return collect(context, Sensor.TYPE_LIGHT);
	}
	
	
	/**
	 * Gets the readings from the gyroscope sensor.
	 * 
	 * @param context the application context
	 */
	public static final List readGyro(final Context context) {
		return collect(context, Sensor.TYPE_GYROSCOPE);
	}
	
	
	/**
	 * Registers for gyroscope state changes.
	 * 
	 * @param context the application context
	 */
	final static void registerGyro(final Context context) {
		registerSensor(context, Sensor.TYPE_GYROSCOPE);
	}
	
	
	/**
	 * Registers for accelerometer state changes.
	 * 
	 * @param context the application context
	 */
	final static void registerAccelerometer(final Context context) {
		registerSensor(context, Sensor.TYPE_ACCELEROMETER);
	}
	
	
	/**
	 * Registers for light sensor state changes.
	 * 
	 * @param context the application context
	 */
	final static void registerLight(final Context context) {
		registerSensor(context, Sensor.TYPE_LIGHT);
	}
	
	
	/**
	 * Starts the sampling timer.
	 */
	private static final void startTimer() {
		// A cancelled Timer cannot be scheduled again, so a new one is created each time.
		resetState();
		try {
			sampleTimer = new Timer();
			// SampleTask runs at once and then every 500 ms.
			sampleTimer.schedule(new SampleTask(), 0, 500);
		} catch (final Throwable t) {
			/* consume */
		}
	}
	
	
	/**
	 * Unregisters listeners from the sensor manager.
	 * 
	 * @param context the application context
	 */
	private static final void unregisterSensors(final Context context) {
		final SensorManager manager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		if (manager != null && sensorListener != null) {
			// Unregisters the shared listener from every sensor at once.
			manager.unregisterListener(sensorListener);
		}
	}
	
	
	/**
	 * Resets internal states.
	 */
	private static final void resetState() {
		try {
			if (sampleTimer != null) {
				sampleTimer.cancel();
				sampleTimer.purge();
				// Cleared so the next startTimer builds a fresh Timer.
				sampleTimer = null;
			}
			tick = 0;
			sampling = true;
			lightPending = true;
			accelPending = true;
			gyroPending = true;
		} catch (final Throwable t) {
			/* consume */
		}
	}
	
	
	/**
	 * Schedules collection to stop after 30 seconds.
	 */
	private static final void scheduleStop(final Context context) {
		try {
			// 30000 ms is the 30 second limit on collection.
			if (expiryTimer == null) {
				expiryTimer = new Timer();
				expiryTimer.schedule(new StopTask(context), 30000);
			}
		} catch (final Throwable t) {
			/* consume */
		}
	}
	
}
