/*
 * Keeps sensor readings in the sv table, reached through a SensorDbHelper. clear, insert and
 * readAll each open a database, work under the instance lock and close it in finally. Failures are
 * swallowed and reported as false or null rather than thrown. readAll returns rows ordered by the
 * gt timestamp column and skips rows that fail to convert.
 */
package app.store.sensor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages storage of sensor readings.
 */
abstract class SensorStore {
	
	private SensorDbHelper dbHelper;
	
	
	/**
	 * Constructor.
	 * 
	 * @param context the application context
	 * @param dbHelper the database access helper
	 */
	SensorStore(final Context context, final SensorDbHelper dbHelper) {
		// Only the context is checked for null, and it is not kept after this check.
		if (context == null) {
			throw new NullPointerException("Context must not be null");
		}
		this.dbHelper = dbHelper;
	}
	
	
	/**
	 * Close errors are ignored so a failed close never replaces the method's result.
	 */
	private void closeCursor(final Cursor cursor) {
		if (cursor != null) {
			try {
				cursor.close();
			} catch (final Throwable t) {
				/* consume */
			}
		}
	}
	
	
	private boolean isOpen(final SQLiteDatabase db) {
		// A null handle counts as closed, so callers can pass db even when opening it threw.
		return db == null ? false : db.isOpen();
	}
	
	
	private void closeDatabase(final SQLiteDatabase db) {
		try {
			if (isOpen(db)) {
				db.close();
			}
		} catch (final Throwable t) {
			/* consume */
		}
	}
	
	
	/**
	 * Clears all sensor readings.
	 */
	boolean clear() {
		SQLiteDatabase db = null;
		int affectedRows = 0;
		// Locking on this instance keeps the open, work and close steps of one store's methods
		// from overlapping.
		synchronized(this) {
			try {
				db = dbHelper.getWritableDatabase();
				if (isOpen(db)) {
					affectedRows = db.delete("sv", null, null);
					// A null where clause deletes every row; an already empty table gives 0 and so
					// reports false.
					if (affectedRows != 0) {
						return true;
					}
				}
			} catch (final SQLException sqle) {
				/* consume */
			} finally {
				// This also runs on the early return above, so the database is closed on every
				// path.
				closeDatabase(db);
			}
			return false;
		}
	}
	
	
	/**
	 * Inserts the given reading.
	 * 
	 * @param reading the reading to add to the internal container
	 */
	boolean insert(final SensorReading reading) {
		boolean success = false;
		if (reading != null) {
			SQLiteDatabase db = null;
			synchronized(this) {
				try {
					db = dbHelper.getWritableDatabase();
					if (isOpen(db)) {
						final ContentValues cv = new ContentValues();
						cv.put("gt", reading.timestamp);
						cv.put("v0", reading.value0);
						cv.put("v1", reading.value1);
						cv.put("v2", reading.value2);
						cv.put("v3", reading.value3);
						cv.put("v4", reading.value4);
						cv.put("v5", reading.value5);
						// -1 marks failure: insertOrThrow either throws, leaving -1 in place, or
						// returns the new row id.
						long cvId = -1L;
						try {
							cvId = db.insertOrThrow("sv", null, cv);
						} catch (final Throwable ignore) {
							/* consume */
						}
						if (-1L != cvId) {
							success = true;
						}
					}
				} catch (final Throwable t) {
					/* consume */
				} finally {
					closeDatabase(db);
				}
			}
		}
		return success;
	}
	
	
	/**
	 * Gets all sensor readings ordered by time, or null if there are none or reading fails.
	 */
	List readAll() {
		SQLiteDatabase db = null;
		List list = null;
		synchronized(this) {
			Cursor cursor = null;
			try {
				db = dbHelper.getReadableDatabase();
				if (isOpen(db)) {
					cursor = db.query("sv", null, null, null, null, null, "gt");
					if (cursor.getCount() != 0) {
						list = new ArrayList();
						SensorReading reading;
						while (cursor.moveToNext()) {
							try {
								reading = new SensorReading();
								// The timestamp is read as a string and parsed, so a non-numeric
								// value throws and only that row is skipped.
								reading.timestamp = Long.valueOf(cursor.getString(cursor.getColumnIndex("gt")));
								reading.value0 = cursor.getFloat(cursor.getColumnIndex("v0"));
								reading.value1 = cursor.getFloat(cursor.getColumnIndex("v1"));
								reading.value2 = cursor.getFloat(cursor.getColumnIndex("v2"));
								reading.value3 = cursor.getFloat(cursor.getColumnIndex("v3"));
								reading.value4 = cursor.getFloat(cursor.getColumnIndex("v4"));
								reading.value5 = cursor.getFloat(cursor.getColumnIndex("v5"));
								list.add(reading);
							} catch (final Throwable t) {
								/* skip unreadable row */
							}
						}
					}
				}
			} catch (final Exception e) {
				// An outer failure discards rows gathered so far, so callers get null rather than
				// a partial list.
				list = null;
			} finally {
				closeCursor(cursor);
				closeDatabase(db);
			}
		}
		// Null means an empty table or a failure; an empty list means every row was skipped.
		return list;
	}
	
}
