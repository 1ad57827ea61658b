/*
 * Creates and upgrades the app's SQLite database, which holds one table, zhuanlingqiannew, whose
 * twelve text columns line up with the AppInfo fields behind an autoincrement integer key.
 */
package com.quametec.activity.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper 
extends SQLiteOpenHelper
{
	private static String DROP_TABLE_SQL = "drop table if exists   zhuanlingqiannew";
    /**
     * Every column except the key is text, so values such as star or play number are stored as
     * strings.
     */
    private static String CREATE_TABLE_SQL = "create table if not exists  zhuanlingqiannew  (appnumber integer primary key autoincrement,apkadid text,apppackagename text,appchecktype  text,appchecktime text,appname text,appstar text,appplaynumber text,appscorecheck1 text,appscorecheck2 text,appIconUrl text,appfileurl text , channel text)";

	
	private DatabaseHelper(Context context ,String name) {
		super(context, name, null, 5);
	}
	/**
	 * Opens the app's database named "db" (schema version 5).
	 */
	public DatabaseHelper(Context context) {
		this(context, "db");
	}

    
	@Override
	public final void onCreate(SQLiteDatabase database) {
		database.execSQL(CREATE_TABLE_SQL);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping before recreating means any version change leaves the table empty, so stored
		// rows are lost on every upgrade.
		db.execSQL(DROP_TABLE_SQL);
		db.execSQL(CREATE_TABLE_SQL);
	}
	
	
	
}
