package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import app.storage.callback.UnzipListener;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** C7 unzip, C8 storage and main thread. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unzipExtractsWithCallbacksAndRefusesEntriesOutsideTheTarget() throws Exception {
        File archive = new File(context.getCacheDir(), "pack.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            for (String name : new String[] {"a.txt", "d/b.txt", "../evil.txt", "e/"}) {
                zip.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) zip.write(name.getBytes());
            }
        }
        File target = new File(context.getCacheDir(), "out");
        List<String> events = new ArrayList<>();
        UnzipHelper.unzip(archive, target.getPath(), new UnzipListener() {
            public void onStart() { events.add("start"); }
            public void onProgress(int progress) { events.add("" + progress); }
            public void onDone(int total, int failed) { events.add("done " + total + "/" + failed); }
            public void onError() { events.add("error"); }
        }, false);
        assertEquals(Arrays.asList("start", "25", "50", "75", "100", "done 4/1"), events);
        assertEquals("a.txt", new String(Files.readAllBytes(new File(target, "a.txt").toPath())));
        assertEquals("d/b.txt", new String(Files.readAllBytes(new File(target, "d/b.txt").toPath())));
        assertTrue(new File(target, "e").isDirectory());
        assertFalse(new File(context.getCacheDir(), "evil.txt").exists());
    }

    @Test
    public void storageSpaceAndStateAreReported() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 40);
        assertTrue(StorageUtils.isExternalStorageMounted());
        assertEquals(100 * 4096L, StorageUtils.getTotalSpace());
        assertEquals(40 * 4096L, StorageUtils.getAvailableSpace(context));
        assertTrue(StorageUtils.hasEnoughSpace(context, 40 * 4096L));
        assertFalse(StorageUtils.hasEnoughSpace(context, 40 * 4096L + 1));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(StorageUtils.isExternalStorageMounted());
        assertEquals(0L, StorageUtils.getAvailableSpace(context));
    }

    @Test
    public void runnablesPostedFromAnyThreadRunOnTheMainThread() throws Exception {
        List<Boolean> onMain = new ArrayList<>();
        Thread worker = new Thread(() -> {
            onMain.add(MainHandler.isMainThread());
            MainHandler.getInstance().post(() -> onMain.add(Looper.myLooper() == Looper.getMainLooper()));
            MainHandler.getInstance().postDelayed(() -> onMain.add(MainHandler.isMainThread()), 100);
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList(false, true, true), onMain);
    }
}
