/*
 * Stores readings from the light, accelerometer and gyroscope sensors into their per-sensor
 * stores, keeping at most one reading per sensor in each sampling window. SampleTask and
 * SensorCache share the static flags that open and close those windows.
 */
package app.store.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.math.BigDecimal;

/**
 * Handles events from registered sensors.
 */
final class SensorEventHandler implements SensorEventListener {
	
	SensorEventHandler() {
		super();
	}
	
	
	/**
	 * Ignores accuracy changes.
	 */
	@Override
	public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
		/* unused */
	}
	
	
	/**
	 * Stores the new reading.
	 */
	@Override
	public final void onSensorChanged(final SensorEvent event) {
		// Readings are stored only while sampling is false. SampleTask flips it every 500 ms and
		// clears the pending flags on the even ticks that set it false, so each sensor stores at
		// most one reading per one-second cycle.
		if (!SensorCache.sampling) {
			switch (event.sensor.getType()) {
				case Sensor.TYPE_LIGHT : {
					if (!SensorCache.lightPending) {
							SensorReading reading = new SensorReading();
							reading.timestamp = System.currentTimeMillis();
							// Rounds half-up to two decimals, e.g. 3.14159 lux is stored as about
							// 3.14.
							reading.value0 = new BigDecimal(event.values[0]).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
							LightStore.getInstance(SensorCache.appContext).insert(reading);
							// Blocks further light readings until SampleTask clears the flag.
							SensorCache.lightPending = true;
					}
					break;
				}
				case Sensor.TYPE_ACCELEROMETER : {
					if (!SensorCache.accelPending) {
							SensorReading reading = new SensorReading();
							reading.timestamp = System.currentTimeMillis();
							// Rounds half-up to three decimals, e.g. 9.80665 becomes about 9.807.
							reading.value0 = new BigDecimal(event.values[0]).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
							reading.value1 = new BigDecimal(event.values[1]).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
							reading.value2 = new BigDecimal(event.values[2]).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
							AccelerometerStore.getInstance(SensorCache.appContext).insert(reading);
							SensorCache.accelPending = true;
					}
					break;
				}
				case Sensor.TYPE_GYROSCOPE : {
					if (!SensorCache.gyroPending) {
							SensorReading reading = new SensorReading();
							reading.timestamp = System.currentTimeMillis();
							reading.value0 = new BigDecimal(event.values[0]).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
							reading.value1 = new BigDecimal(event.values[1]).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
							reading.value2 = new BigDecimal(event.values[2]).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
							GyroscopeStore.getInstance(SensorCache.appContext).insert(reading);
							SensorCache.gyroPending = true;
					}
					break;
				}
			}
		}
	}
	
}
