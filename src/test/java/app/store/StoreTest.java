package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Parcel;

import app.cache.AdInfoCache;
import app.cache.AdInfoModel;
import app.payload.IntentPayload;
import app.store.sensor.SensorCache;
import app.store.sensor.SensorReading;

import com.sdk.ads.core.util.digest.Md5Util;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** C3 ad-info cache, C9 encrypted prefs, C10 sensor recording, C11 intent payload. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static AdInfoModel model(String pkg, String wadid, int iip) {
        AdInfoModel model = new AdInfoModel();
        model.setPackageName(pkg);
        model.setWadid(wadid);
        model.setAppName("应用" + wadid);
        model.setIip(iip);
        return model;
    }

    @Test
    public void adInfoRowsAreKeptEncryptedAndFoundByPackageOrId() {
        AdInfoCache cache = AdInfoCache.getInstance(context);
        assertTrue(cache.insertAll(Arrays.asList(model("com.a", "w1", 1), model("com.b", "w2", 0))));
        assertTrue(cache.insertAll(Arrays.asList(model("com.b", "w3", 1))));
        AdInfoModel b = cache.findByPackage("com.b");
        assertEquals("w3", b.getWadid());
        assertEquals("应用w3", b.getAppName());
        b.setIsr(2);
        assertTrue(cache.updateModel(b));
        assertEquals(2, cache.findByWadid("w3").getIsr());
        assertEquals("com.b", cache.findByWadid("w3").getPackageName());
        assertNull(cache.findByPackage("com.c"));
        assertEquals(Arrays.asList("com.a", "com.b"), cache.getAllPackageNames());

        String name = Md5Util.hash(context.getPackageName() + "b4He8gdf");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null, 0);
        try (Cursor rows = db.rawQuery("select a, b, c from b5I3kl9i", null)) {
            assertEquals(2, rows.getCount());
            while (rows.moveToNext()) {
                assertFalse(rows.getString(0).startsWith("com."));
                assertFalse(rows.getString(2).contains("应用"));
            }
        }
        db.close();
    }

    @Test
    public void encryptedPrefsLoadWhatWasSavedOrTheDefault() {
        assertTrue(EncryptedPrefs.save(context, "cfg", "token", " abc-123 ", "tokenKey"));
        String stored = context.getSharedPreferences("cfg", 0).getString("token", null);
        assertNotEquals(" abc-123 ", stored);
        assertEquals("abc-123", EncryptedPrefs.load(context, "cfg", "token", "tokenKey", "none"));
        assertEquals("none", EncryptedPrefs.load(context, "cfg", "other", "tokenKey", "none"));
        assertEquals("none", EncryptedPrefs.load(context, "cfg", "token", "otherKey", "none"));
        assertTrue(EncryptedPrefs.save(context, "cfg", "token", "   ", "tokenKey"));
        assertEquals("none", EncryptedPrefs.load(context, "cfg", "token", "tokenKey", "none"));
    }

    @Test
    public void sensorReadingsAreRecordedAndReadBackOnce() throws Exception {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(manager);
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_LIGHT};
        for (int type : types) shadow.addSensor(ShadowSensor.newInstance(type));
        SensorCache.start(context);
        for (long end = System.currentTimeMillis() + 1200; System.currentTimeMillis() < end; Thread.sleep(40)) {
            for (int type : types) {
                shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(manager.getDefaultSensor(type)).setValues(new float[] {1.23456f, -2f, 9.8f}).build());
            }
        }
        SensorCache.stop(context);
        List<SensorReading> accel = SensorCache.readAccelerometer(context);
        assertTrue(accel.size() >= 1 && accel.size() <= 3);
        assertEquals(1.235f, accel.get(0).value0, 0f);
        assertEquals(9.8f, accel.get(0).value2, 0f);
        assertEquals(-2f, ((SensorReading) SensorCache.readGyro(context).get(0)).value1, 0f);
        assertEquals(1.23f, ((SensorReading) SensorCache.readLight(context).get(0)).value0, 0f);
        assertNull(SensorCache.readAccelerometer(context));
    }

    static class Payload extends IntentPayload {
        static String ran;
        final String value;

        Payload(String value) {
            this.value = value;
        }

        @Override
        public void execute(Context context) {
            ran = value + "@" + context.getPackageName();
        }
    }

    @Test
    public void payloadTravelsInTheIntentAndRunsAtItsReceiver() {
        Intent intent = new Intent("app.ACTION");
        new Payload("open").attachTo(intent);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        ((IntentPayload) received.getSerializableExtra("uMJpK6hDkTmz")).execute(context);
        assertEquals("open@" + context.getPackageName(), Payload.ran);
    }
}
