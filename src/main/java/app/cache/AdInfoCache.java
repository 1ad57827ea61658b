package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.ads.core.common.crypto.CipherUtil;
import com.sdk.ads.core.util.codec.StringCodec;
import com.sdk.ads.core.util.config.PathConfig;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class AdInfoCache {
    private static AdInfoCache instance = null;
    private static CacheDbHelper helper = null;

    private AdInfoCache(Context context) {
        if (context == null) {
            throw new NullPointerException("Context must not be null");
        } else {
            helper = new CacheDbHelper(context);
        }
    }

    public static synchronized AdInfoCache getInstance(Context context) {
        AdInfoCache adInfoCache;
        synchronized (AdInfoCache.class) {
            if (instance == null) {
                instance = new AdInfoCache(context.getApplicationContext());
            }
            adInfoCache = instance;
        }
        return adInfoCache;
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable th) {
            }
        }
    }

    private boolean isDatabaseOpen(SQLiteDatabase sQLiteDatabase) {
        return sQLiteDatabase == null ? false : sQLiteDatabase.isOpen();
    }

    private AdInfoModel parseModel(Cursor cursor) {
        AdInfoModel adInfoModel = null;
        if (cursor != null) {
            try {
                AdInfoModel parsed = new AdInfoModel();
                parsed.setPackageName(decodeField(cursor.getString(cursor.getColumnIndex("a"))));
                parsed.setWadid(decodeField(cursor.getString(cursor.getColumnIndex("b"))));
                parsed.setAppName(decodeField(cursor.getString(cursor.getColumnIndex("c"))));
                parsed.setIsr(cursor.getInt(cursor.getColumnIndex("d")));
                parsed.setEsr(cursor.getInt(cursor.getColumnIndex("e")));
                parsed.setIip(cursor.getInt(cursor.getColumnIndex("f")));
                parsed.setAccountType(cursor.getInt(cursor.getColumnIndex("g")));
                adInfoModel = parsed;
            } catch (Exception e) {
            }
        }
        return adInfoModel;
    }

    private void closeDatabase(SQLiteDatabase sQLiteDatabase) {
        try {
            if (isDatabaseOpen(sQLiteDatabase)) {
                sQLiteDatabase.close();
            }
        } catch (Throwable th) {
        }
    }

    // Column values are stored encrypted; falls back to the plain value when the encoding is unsupported.
    private String encodeField(String value) {
        try {
            return CipherUtil.encrypt(StringCodec.toBytes(value), "android");
        } catch (UnsupportedEncodingException e) {
            return PathConfig.passThrough(value);
        }
    }

    private String decodeField(String value) {
        try {
            return CipherUtil.decrypt(StringCodec.toBytes(value), "android");
        } catch (UnsupportedEncodingException e) {
            return PathConfig.passThrough(value);
        }
    }

    public AdInfoModel findByPackage(String packageName) {
        AdInfoModel adInfoModel = null;
        if (!PathConfig.isEmpty(packageName)) {
            synchronized ("lock") {
                Cursor cursor = null;
                SQLiteDatabase sQLiteDatabase = null;
                try {
                    sQLiteDatabase = helper.getReadableDatabase();
                    if (isDatabaseOpen(sQLiteDatabase)) {
                        cursor = sQLiteDatabase.rawQuery("select * from b5I3kl9i where a=?", new String[]{encodeField(packageName)});
                        if (cursor == null || cursor.getCount() == 0) {
                            closeCursor(cursor);
                            closeDatabase(sQLiteDatabase);
                        } else {
                            if (cursor.moveToNext()) {
                                adInfoModel = parseModel(cursor);
                            }
                            closeCursor(cursor);
                            closeDatabase(sQLiteDatabase);
                        }
                    } else {
                        closeCursor(cursor);
                        closeDatabase(sQLiteDatabase);
                    }
                } catch (Exception e) {
                    closeCursor(cursor);
                    closeDatabase(sQLiteDatabase);
                } catch (Throwable th) {
                    closeCursor(cursor);
                    closeDatabase(sQLiteDatabase);
                    throw th;
                }
            }
        }
        return adInfoModel;
    }

    public List getAllPackageNames() {
        List arrayList = null;
        synchronized ("lock") {
            Cursor cursor = null;
            SQLiteDatabase sQLiteDatabase = null;
            try {
                sQLiteDatabase = helper.getReadableDatabase();
                if (isDatabaseOpen(sQLiteDatabase)) {
                    cursor = sQLiteDatabase.rawQuery(String.format("select %s from %s where %s=?", new Object[]{"a", "b5I3kl9i", "f"}), new String[]{"1"});
                    if (cursor == null || cursor.getCount() == 0) {
                        closeCursor(cursor);
                        closeDatabase(sQLiteDatabase);
                    } else {
                        arrayList = new ArrayList();
                        while (cursor.moveToNext()) {
                            try {
                                arrayList.add(decodeField(cursor.getString(cursor.getColumnIndex("a"))));
                            } catch (Exception e) {
                            }
                        }
                        closeCursor(cursor);
                        closeDatabase(sQLiteDatabase);
                    }
                } else {
                    closeCursor(null);
                    closeDatabase(sQLiteDatabase);
                }
            } catch (Exception e2) {
                closeCursor(cursor);
                closeDatabase(sQLiteDatabase);
            } catch (Throwable th) {
                closeCursor(cursor);
                closeDatabase(sQLiteDatabase);
                throw th;
            }
        }
        return arrayList;
    }

    public boolean updateModel(AdInfoModel adInfoModel) {
        boolean updated = false;
        if (adInfoModel != null && adInfoModel.getPackageName() != null) {
            synchronized ("lock") {
                SQLiteDatabase sQLiteDatabase = null;
                try {
                    sQLiteDatabase = helper.getWritableDatabase();
                    if (isDatabaseOpen(sQLiteDatabase)) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("d", Integer.valueOf(adInfoModel.getIsr()));
                        contentValues.put("e", Integer.valueOf(adInfoModel.getEsr()));
                        contentValues.put("f", Integer.valueOf(adInfoModel.getIip()));
                        contentValues.put("g", Integer.valueOf(adInfoModel.getAccountType()));
                        int update = sQLiteDatabase.update("b5I3kl9i", contentValues, "a=?", new String[]{encodeField(adInfoModel.getPackageName())});
                        if (update != 0) {
                            updated = true;
                        }
                    }
                    closeDatabase(sQLiteDatabase);
                } catch (Throwable th) {
                    closeDatabase(sQLiteDatabase);
                }
            }
        }
        return updated;
    }

    public boolean insertAll(List list) {
        boolean inserted = false;
        if (list != null && list.size() > 0) {
            synchronized ("lock") {
                SQLiteDatabase sQLiteDatabase = null;
                try {
                    sQLiteDatabase = helper.getWritableDatabase();
                    if (isDatabaseOpen(sQLiteDatabase)) {
                        sQLiteDatabase.beginTransaction();
                        for (AdInfoModel adInfoModel : (List<AdInfoModel>) list) {
                            if (adInfoModel != null && adInfoModel.getPackageName() != null) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("a", encodeField(adInfoModel.getPackageName()));
                                contentValues.put("b", encodeField(adInfoModel.getWadid()));
                                contentValues.put("c", encodeField(adInfoModel.getAppName()));
                                contentValues.put("d", Integer.valueOf(adInfoModel.getIsr()));
                                contentValues.put("e", Integer.valueOf(adInfoModel.getEsr()));
                                contentValues.put("f", Integer.valueOf(adInfoModel.getIip()));
                                contentValues.put("g", Integer.valueOf(adInfoModel.getAccountType()));
                                long rowId = -1;
                                try {
                                    rowId = sQLiteDatabase.insertOrThrow("b5I3kl9i", null, contentValues);
                                } catch (Throwable th2) {
                                }
                                // Row already exists: update it instead
                                if (-1 == rowId) {
                                    sQLiteDatabase.update("b5I3kl9i", contentValues, "a=?", new String[]{encodeField(adInfoModel.getPackageName())});
                                }
                            }
                        }
                        sQLiteDatabase.setTransactionSuccessful();
                        inserted = true;
                    }
                } catch (Throwable th) {
                }
                if (sQLiteDatabase != null) {
                    sQLiteDatabase.endTransaction();
                }
                closeDatabase(sQLiteDatabase);
            }
        }
        return inserted;
    }

    public AdInfoModel findByWadid(String wadid) {
        AdInfoModel adInfoModel = null;
        if (!PathConfig.isEmpty(wadid)) {
            synchronized ("lock") {
                Cursor cursor = null;
                SQLiteDatabase sQLiteDatabase = null;
                try {
                    sQLiteDatabase = helper.getReadableDatabase();
                    if (isDatabaseOpen(sQLiteDatabase)) {
                        cursor = sQLiteDatabase.rawQuery("select * from b5I3kl9i where b=?", new String[]{encodeField(wadid)});
                        if (cursor == null || cursor.getCount() == 0) {
                            closeCursor(cursor);
                            closeDatabase(sQLiteDatabase);
                        } else {
                            if (cursor.moveToNext()) {
                                adInfoModel = parseModel(cursor);
                            }
                            closeCursor(cursor);
                            closeDatabase(sQLiteDatabase);
                        }
                    } else {
                        closeCursor(cursor);
                        closeDatabase(sQLiteDatabase);
                    }
                } catch (Exception e) {
                    closeCursor(cursor);
                    closeDatabase(sQLiteDatabase);
                } catch (Throwable th) {
                    closeCursor(cursor);
                    closeDatabase(sQLiteDatabase);
                    throw th;
                }
            }
        }
        return adInfoModel;
    }
}
