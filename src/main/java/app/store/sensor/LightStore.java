package app.store.sensor;

import android.content.Context;

/**
 * Stores light sensor readings.
 */
class LightStore extends SensorStore {
	
	private static LightStore instance;
	
	
	/**
	 * Constructor.
	 * 
	 * @param context the application context
	 * @param dbHelper the database access helper
	 */
	LightStore(final Context context, final SensorDbHelper dbHelper) {
		super(context, dbHelper);
	}
	
	
	/**
	 * Gets the shared instance, creating it on first use.
	 * 
	 * @param context the application context
	 */
	synchronized static LightStore getInstance(final Context context) {
		if (instance == null) {
			final SensorDbHelper dbh = new SensorDbHelper(context, "slx93hldx");
			instance = new LightStore(context.getApplicationContext(), dbh);
		}
		return instance;
	}
	
}
