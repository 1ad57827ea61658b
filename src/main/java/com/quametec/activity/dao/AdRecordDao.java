/*
 * Static helpers over the zhuanlingqiannew table, each opening a fresh DatabaseHelper per call.
 * queryRecords maps the rows with a given appchecktime into AppInfo objects, insertRecord adds one
 * AppInfo as a row, and deleteRecord removes rows by package name. Each method closes its helper
 * before returning.
 */
package com.quametec.activity.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quametec.activity.database.DatabaseHelper;
import com.quametec.activity.model.AppInfo;

import java.util.ArrayList;

public final class AdRecordDao {
    /**
     * Returns a raw ArrayList of AppInfo, which is empty when no row has the given appchecktime.
     */
    public static ArrayList queryRecords(Context context, String time) {
        ArrayList result = new ArrayList();
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // The time is bound as a selection argument rather than concatenated into the SQL, and it
        // must match the stored appchecktime exactly.
        Cursor cursor = db
                .rawQuery(
                        " select appnumber  _id,apkadid,apppackagename,appchecktype,appchecktime,appname,appstar,appplaynumber,appscorecheck1,appscorecheck2,appIconUrl,appfileurl,channel  from zhuanlingqiannew where appchecktime=?",
                        new String[] { time });
        // Columns are looked up by name on each row, so their order in the select list does not
        // matter. Every name read here must appear in that list, or getColumnIndex returns -1.
        while (cursor.moveToNext()) {
            AppInfo appInfo = new AppInfo();
            appInfo.setApkAdId(cursor.getString(cursor
                    .getColumnIndex("apkadid")));
            appInfo.setPackageName(cursor.getString(cursor
                    .getColumnIndex("apppackagename")));
            appInfo.setCheckType(cursor.getString(cursor
                    .getColumnIndex("appchecktype")));
            appInfo.setCheckTime(cursor.getString(cursor
                    .getColumnIndex("appchecktime")));
            appInfo
                    .setAppName(cursor.getString(cursor.getColumnIndex("appname")));
            appInfo
                    .setStar(cursor.getString(cursor.getColumnIndex("appstar")));
            appInfo.setPlayNumber(cursor.getString(cursor
                    .getColumnIndex("appplaynumber")));
            appInfo.setScoreCheck1(cursor.getString(cursor
                    .getColumnIndex("appscorecheck1")));
            appInfo.setScoreCheck2(cursor.getString(cursor
                    .getColumnIndex("appscorecheck2")));
            appInfo.setIconUrl(cursor.getString(cursor
                    .getColumnIndex("appIconUrl")));
            appInfo.setFileUrl(cursor.getString(cursor
                    .getColumnIndex("appfileurl")));
            appInfo
                    .setChannel(cursor.getString(cursor
                            .getColumnIndex("channel")));
            result.add(appInfo);
        }
        // The cursor is closed before the helper that owns the database it reads from.
        cursor.close();
        helper.close();
        return result;
    }

    /**
     * Writes twelve columns, taking values from the array in the same order as the column list, so
     * the two must stay aligned. appnumber is not supplied, so its value is left to the table
     * definition.
     */
    public static void insertRecord(final AppInfo appInfo,
                                    final Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // No duplicate check is made, so inserting the same AppInfo twice adds two rows unless a
        // table constraint stops it.
        db
                .execSQL(
                        "insert into zhuanlingqiannew  (apkadid,apppackagename,appchecktype,appchecktime,appname,appstar,appplaynumber,appscorecheck1,appscorecheck2,appIconUrl,appfileurl,channel )  values  (?,?,?,?,?,?,?,?,?,?,?,?) ",
                        new Object[] { appInfo.getApkAdId(),
                                appInfo.getPackageName(),
                                appInfo.getCheckType(),
                                appInfo.getCheckTime(), appInfo.getAppName(),
                                appInfo.getStar(), appInfo.getPlayNumber(),
                                appInfo.getScoreCheck1(),
                                appInfo.getScoreCheck2(), appInfo.getIconUrl(),
                                appInfo.getFileUrl(), appInfo.getChannel() });
        db.close();
        helper.close();
    }

    /**
     * Deletes every row whose apppackagename equals packageName; a name with no match deletes
     * nothing and raises no error.
     */
    public static void deleteRecord(final String packageName,
                                    final Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from zhuanlingqiannew where  apppackagename=?",
                new Object[] { packageName });
        db.close();
        helper.close();
    }
}
