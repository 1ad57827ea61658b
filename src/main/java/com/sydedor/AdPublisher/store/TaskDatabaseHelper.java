/*
 * Creates and opens the local SQLite database for the ad system through SQLiteOpenHelper. It holds
 * two tables: one for task rows keyed by task id with info and period text columns, and one for
 * install status keyed by ad app id with a package name and an integer status. The constants are
 * package-private so that other classes in this package can build queries with the same table and
 * column names.
 */
package com.sydedor.AdPublisher.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 任务数据库
 *
 */
class TaskDatabaseHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "dtn_ad_sys.db";   //广告系统数据库

    /**
     * SQLiteOpenHelper compares this value with the version stored in the file and calls onUpgrade
     * when it is raised.
     */
    static final int DATABASE_VERSION = 1;

    /*------------------------- 保存任务的表 -------------------------*/
    static final String TABLE_INFO = "app_info";

    /**
     * Primary key, so each task id has at most one row.
     */
    static final String COL_INFO_TASKID = "task_id";   //任务id
    static final String COL_INFO_INFO = "info";
    static final String COL_INFO_PERIOD = "period";
    /*------------------------- 保存任务的表 -------------------------*/

    /*------------------------- 保存安装状态的表 -------------------------*/
    static final String TABLE_INSTALL_STATUS = "install_status";

    /**
     * Primary key, so each ad app id has at most one install status row.
     */
    static final String COL_INSTALL_AD_APPID = "ad_app_id";
    static final String COL_INSTALL_PACKAGE = "package_name";
    static final String COL_INSTALL_STATUS = "status";
    /*------------------------- 保存安装状态的表 -------------------------*/


    TaskDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 创建表
     */
    private void createTables(SQLiteDatabase db) {
        try {
            // IF NOT EXISTS lets this statement run on a database that already holds the table
            // without failing.
            String tasks = "CREATE TABLE IF NOT EXISTS [" + TABLE_INFO + "] (\n"
                    + "[" + COL_INFO_TASKID + "] VARCHAR NOT NULL PRIMARY KEY, \n"
                    + "[" + COL_INFO_INFO + "] VARCHAR, \n"
                    + "[" + COL_INFO_PERIOD + "] VARCHAR);\n";
            db.execSQL(tasks);

            String packages = "CREATE TABLE IF NOT EXISTS [" + TABLE_INSTALL_STATUS + "] (\n"
                    + "[" + COL_INSTALL_AD_APPID + "] VARCHAR NOT NULL PRIMARY KEY, \n"
                    + "[" + COL_INSTALL_PACKAGE + "] VARCHAR, \n"
                    + "[" + COL_INSTALL_STATUS + "] INT);\n";
            db.execSQL(packages);
        } catch (Exception e) {
            // ignore.
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
