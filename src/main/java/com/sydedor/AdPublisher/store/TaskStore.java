/*
 * Persists ad tasks and per-app install status in a SQLite database obtained through
 * TaskDatabaseHelper, sharing one lazily opened connection. Task rows hold a task id, the task
 * JSON and its period JSON, each text passed through StringCodec.encode on write and decode on
 * read. Install rows hold an app id, a package name and an integer status: updateInstallStatus
 * writes 1 or 2, AdTaskManager records 0 for new tasks, and recordInstallStatus never lowers an
 * existing 1. Read methods swallow exceptions and return whatever they collected.
 */
package com.sydedor.AdPublisher.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sydedor.AdPublisher.utils.StringCodec;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 任务存储管理服务
 *
 */
public class TaskStore {
    /**
     * Created on the first getInstance call; later Context arguments are ignored.
     */
    private static TaskStore instance;

    protected Context context;
    /**
     * Cached connection; openDatabase reopens it when it is null or closed.
     */
    protected SQLiteDatabase database;

    private TaskStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TaskStore getInstance(Context context) {  //单例模式
        if (instance == null) {
            instance = new TaskStore(context);
        }
        return instance;
    }

    /**
     * 添加/修改安装记录
     */
    private long replaceInstallStatus(String adAppId, String packageName, int status) {
        // A missing app id returns -1, the same value a failed replace returns.
        if (TextUtils.isEmpty(adAppId)) {
            return -1;
        }
        SQLiteDatabase db = openDatabase();
        ContentValues values = new ContentValues();
        values.put(TaskDatabaseHelper.COL_INSTALL_AD_APPID, adAppId);
        values.put(TaskDatabaseHelper.COL_INSTALL_PACKAGE, packageName);
        values.put(TaskDatabaseHelper.COL_INSTALL_STATUS, status);
        // SQLiteDatabase.replace removes any row that conflicts on a unique constraint, inserts
        // the new one, and returns its row id or -1.
        return db.replace(TaskDatabaseHelper.TABLE_INSTALL_STATUS, null, values);
    }

    /**
     * 任务基本信息是否有效
     */
    private boolean isValidTask(AdTask task) {
        // Task id, request id and package name must all be non-empty; the save and update methods
        // return -1 for any task that fails this check.
        if (task == null || TextUtils.isEmpty(task.getTaskId())
                || TextUtils.isEmpty(task.getRequestId()) || TextUtils.isEmpty(task.getPackageName())) {
            return false;
        }
        return true;
    }


    /**
     * 保存任务
     */
    public long saveTask(AdTask task) {
        if (!isValidTask(task)) {
            return -1;
        }
        // A null toJson result returns -1 without touching the database.
        JSONObject json = task.toJson();
        if (json != null) {
            String info = StringCodec.encode(json.toString());
            SQLiteDatabase db = openDatabase();
            ContentValues values = new ContentValues();
            values.put(TaskDatabaseHelper.COL_INFO_TASKID, task.getTaskId());
            values.put(TaskDatabaseHelper.COL_INFO_INFO, info);
            // Only the id and info columns are written here; the period column is written by
            // updatePeriodInfo.
            return db.replace(TaskDatabaseHelper.TABLE_INFO, null, values);
        } else {
            return -1;
        }
    }


    /**
     * 更新任务基本信息
     */
    public int updateTaskInfo(AdTask task) {
        if (!isValidTask(task)) {
            return -1;
        }
        JSONObject json = task.toJson();
        if (json != null) {
            String info = StringCodec.encode(json.toString());
            SQLiteDatabase db = openDatabase();
            ContentValues values = new ContentValues();
            values.put(TaskDatabaseHelper.COL_INFO_TASKID, task.getTaskId());
            values.put(TaskDatabaseHelper.COL_INFO_INFO, info);
            // Returns the number of rows changed, which is 0 when no row has this id, since update
            // never inserts.
            return db.update(TaskDatabaseHelper.TABLE_INFO, values,
                    TaskDatabaseHelper.COL_INFO_TASKID + "=?", new String[] {task.getTaskId()});
        } else {
            return -1;
        }
    }

    /**
     * 更新任务时间
     */
    public int updatePeriodInfo(AdTask task) {
        if (!isValidTask(task)) {
            return -1;
        }
        // Only the period column is written, leaving the stored info column as it was.
        JSONObject json = task.periodsToJson();
        if (json != null) {
            String period = StringCodec.encode(json.toString());
            SQLiteDatabase db = openDatabase();
            ContentValues values = new ContentValues();
            values.put(TaskDatabaseHelper.COL_INFO_TASKID, task.getTaskId());
            values.put(TaskDatabaseHelper.COL_INFO_PERIOD, period);
            return db.update(TaskDatabaseHelper.TABLE_INFO, values,
                    TaskDatabaseHelper.COL_INFO_TASKID + "=?", new String[] {task.getTaskId()});
        } else {
            return -1;
        }
    }

    /**
     * 删除任务
     */
    public int deleteTaskInfo(String taskId) {
        SQLiteDatabase db = openDatabase();
        // Returns the deleted row count; AdTaskManager marks its cache dirty only when this count
        // is nonzero.
        return db.delete(TaskDatabaseHelper.TABLE_INFO,
                TaskDatabaseHelper.COL_INFO_TASKID + "=?", new String[] {taskId});
    }

    /**
     * 读取所有任务
     */
    public ArrayList loadAllTasks() {
        SQLiteDatabase db = openDatabase();
        ArrayList tasks = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = db.query(TaskDatabaseHelper.TABLE_INFO, null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AdTask task = new AdTask();
                    String info = StringCodec.decode(cursor.getString(
                            cursor.getColumnIndex(TaskDatabaseHelper.COL_INFO_INFO)));
                    String period = StringCodec.decode(cursor.getString(
                            cursor.getColumnIndex(TaskDatabaseHelper.COL_INFO_PERIOD)));
                    // The result of parseTask is ignored; a row is kept only if parsing left a
                    // non-empty task id.
                    task.parseTask(info, period);
                    if (!TextUtils.isEmpty(task.getTaskId())) {
                        tasks.add(task);
                    } else {
                        // Rows whose info yields no id are deleted during the read, while the
                        // cursor is still open.
                        deleteTaskInfo(cursor.getString(
                                cursor.getColumnIndex(TaskDatabaseHelper.COL_INFO_TASKID)));
                    }
                }
            }
        } catch (Exception e) {
            // ignore.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // After an exception, the tasks read before it are still returned.
        return tasks;
    }

    /**
     * 更新安装状态
     */
    public int updateInstallStatus(String packageName, boolean installed) {
        SQLiteDatabase db = openDatabase();
        ContentValues values = new ContentValues();
        // True becomes status 1, which loadInstalledPackages reads; false becomes status 2, which
        // clearUninstalledRecords deletes.
        values.put(TaskDatabaseHelper.COL_INSTALL_STATUS, installed ? 1 : 2);
        return db.update(TaskDatabaseHelper.TABLE_INSTALL_STATUS, values,
                TaskDatabaseHelper.COL_INSTALL_PACKAGE + "=?", new String[] {packageName});
    }

    /**
     * 添加/修改安装状态
     */
    public long recordInstallStatus(String adAppId, String packageName, int status) {
        if (TextUtils.isEmpty(adAppId)) {
            return -1;
        }
        SQLiteDatabase db = openDatabase();
        // 已经安装成功,不能覆盖
        if (status != 1) {
            Cursor cursor = null;
            try {
                // Checks every row for the package across all app ids; a 1 on any of them upgrades
                // the new status to 1. For example, recording 0 for a package already at 1 under
                // another app id still writes 1.
                cursor = db.query(TaskDatabaseHelper.TABLE_INSTALL_STATUS, null,
                        TaskDatabaseHelper.COL_INSTALL_PACKAGE + "=?", new String[] {packageName}, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int oldStatus = cursor.getInt(
                                cursor.getColumnIndex(TaskDatabaseHelper.COL_INSTALL_STATUS));
                        if (oldStatus == 1) {
                            status = oldStatus;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // ignore.
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // This also runs if the lookup threw, with the status left as passed in.
        return replaceInstallStatus(adAppId, packageName, status);
    }

    /**
     * 读取所有安装成功的包名
     */
    public ArrayList loadInstalledPackages() {
        SQLiteDatabase db = openDatabase();
        ArrayList packages = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = db.query(TaskDatabaseHelper.TABLE_INSTALL_STATUS, null,
                    TaskDatabaseHelper.COL_INSTALL_STATUS + "=?", new String[] {String.valueOf(1)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    packages.add(cursor.getString(
                            cursor.getColumnIndex(TaskDatabaseHelper.COL_INSTALL_PACKAGE)));
                }
            }
        } catch (Exception e) {
            // ignore.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return packages;
    }

    /**
     *清除未安装成功的记录(本地)
     */
    public int clearUninstalledRecords() {
        SQLiteDatabase db = openDatabase();
        // Only status-2 rows are deleted; rows with status 0 and 1 remain.
        return db.delete(TaskDatabaseHelper.TABLE_INSTALL_STATUS,
                TaskDatabaseHelper.COL_INSTALL_STATUS + "=?", new String[] {String.valueOf(2)});
    }

    /**
     * 打开数据库
     */
    public SQLiteDatabase openDatabase() {
        // A new helper is built whenever the connection is missing or closed, and
        // getWritableDatabase creates or upgrades the database as that helper defines.
        if (database == null || !database.isOpen()) {
            TaskDatabaseHelper helper = new TaskDatabaseHelper(context);
            database = helper.getWritableDatabase();
        }
        return database;
    }
}
