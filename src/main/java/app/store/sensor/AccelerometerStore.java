package app.store.sensor;

import android.content.Context;

/**
 * Stores accelerometer readings.
 */
class AccelerometerStore extends SensorStore {
	
	private static AccelerometerStore instance;
	
	
	/**
	 * Constructor.
	 * 
	 * @param context the application context
	 * @param dbHelper the database access helper
	 */
	AccelerometerStore(final Context context, final SensorDbHelper dbHelper) {
		super(context, dbHelper);
	}
	
	
	/**
	 * Gets the shared instance, creating it on first use.
	 * 
	 * @param context the application context
	 */
	synchronized static AccelerometerStore getInstance(final Context context) {
		if (instance == null) {
			final SensorDbHelper dbh = new SensorDbHelper(context, "sab1dx2x9");
			instance = new AccelerometerStore(context.getApplicationContext(), dbh);
		}
		return instance;
	}
	
}
