package app.store.sensor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database access helper for managing sensor readings.
 */
class SensorDbHelper extends SQLiteOpenHelper {
	
	private String dbName;
	
	
	/**
	 * Constructor.
	 * 
	 * @param context the application or an activity context
	 * @param dbName the name for the database
	 */
	SensorDbHelper(final Context context, final String dbName) {
		super(context, dbName, null, 1);
		this.dbName = dbName;
	}
	
	
	/**
	 * Creates the sensor readings table.
	 */
	@Override
	public void onCreate(final SQLiteDatabase db) {
		final String create = "create table if not exists %s (%s varchar primary key, %s varchar, %s varchar, %s varchar, %s varchar, %s varchar, %s varchar);";
		final String format = String.format(create, "sv", "gt", "v0", "v1", "v2", "v3", "v4", "v5");
		db.execSQL(format);
	}
	
	
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		db.execSQL(String.format("drop table if exists %s", "sv"));
		onCreate(db);
	}
	
}
