package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sdk.ads.core.common.info.SdkInfo;
import com.sdk.ads.core.util.digest.Md5Util;

class CacheDbHelper extends SQLiteOpenHelper {
    CacheDbHelper(Context context) {
        super(context, buildDbName(context), null, 8);
    }

    private static final String buildDbName(Context context) {
        return Md5Util.hash(SdkInfo.getKey(context) + "b4He8gdf");
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL(new StringBuilder().append("create table if not exists ").append("b5I3kl9i").append(" (").append("a varchar primary key, ").append("b varchar, ").append("c varchar, ").append("d integer, ").append("e integer, ").append("f integer, ").append("g integer").append(" );").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        sQLiteDatabase.execSQL("drop table if exists b5I3kl9i");
        onCreate(sQLiteDatabase);
    }
}
