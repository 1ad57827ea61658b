package app.store.sensor;

import android.content.Context;

/**
 * Stores gyroscope readings.
 */
class GyroscopeStore extends SensorStore {
	
	private static GyroscopeStore instance;
	
	
	/**
	 * Constructor.
	 * 
	 * @param context the application context
	 * @param dbHelper the database access helper
	 */
	GyroscopeStore(final Context context, final SensorDbHelper dbHelper) {
		super(context, dbHelper);
	}
	
	
	/**
	 * Gets the shared instance, creating it on first use.
	 * 
	 * @param context the application context
	 */
	synchronized static GyroscopeStore getInstance(final Context context) {
		if (instance == null) {
			final SensorDbHelper dbh = new SensorDbHelper(context, "sgax920kd");
			instance = new GyroscopeStore(context.getApplicationContext(), dbh);
		}
		return instance;
	}
	
}
