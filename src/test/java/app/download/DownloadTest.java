package app.download;

import static com.lanrovo.activity.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import app.download.cache.DiskCache;
import app.download.config.DownloadCallback;
import app.download.config.DownloadConfig;
import app.download.info.DownloadInfo;
import app.download.resolver.DefaultResolver;
import app.download.strings.DownloadStrings;
import app.download.task.DownloadTask;
import app.store.ThreadPool;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C4 file download (loopback server), C5 disk cache, C6 URL resolver and strings. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private final byte[] data = new byte[10000];
    private final List<String> ranges = new ArrayList<>();
    private final List<String> called = new ArrayList<>();
    private boolean honourRange;
    private HttpServer server;
    private Context context;
    private File dir;

    private final DownloadCallback callback = new DownloadCallback() {
        public void onDownloaded(DownloadTask task) { called.add("downloaded"); }
        public void onHook(DownloadTask task) { called.add("hook"); }
    };

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            int from = range != null && honourRange ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
            if (from > 0) exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data, from, data.length - from);
            }
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        dir = new File(context.getCacheDir(), "dl");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private DownloadTask task() {
        return new DownloadTask(context, new DownloadInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk",
                new File(dir, "app.apk")), new DownloadConfig(), callback);
    }

    private void downloaded(DownloadTask task) throws Exception {
        waitFor(() -> task.getJob().isSucceeded() || task.getJob().isStopped() || task.getJob().isFailed());
        assertTrue(task.getJob().isSucceeded());
        assertArrayEquals(data, Files.readAllBytes(task.getTargetFile().toPath()));
        assertFalse(task.getTempFile().exists());
    }

    private void partial(int bytes) throws Exception {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "app.apk.ymtf"))) {
            out.write(data, 0, bytes);
        }
    }

    @Test
    public void runDownloadsToTheTempFileAndRenamesIt() throws Exception {
        DownloadTask task = task();
        task.run();
        downloaded(task);
        assertEquals(Arrays.asList((String) null), ranges);
        assertEquals(100, task.getJob().getProgress());
    }

    @Test
    public void resumesWhereTheServerHonoursTheRangeAndStartsAgainWhereItIgnoresIt() throws Exception {
        for (boolean honour : new boolean[] {true, false}) {
            honourRange = honour;
            ranges.clear();
            partial(4000);
            DownloadTask task = task();
            task.run();
            downloaded(task);
            assertEquals(Arrays.asList("bytes=4000-"), ranges);
        }
    }

    @Test
    public void strategiesSelectedByCode() throws Exception {
        DownloadTask direct = task();
        direct.selectStrategy(107);
        downloaded(direct);
        assertEquals(Arrays.asList("downloaded"), called);

        DownloadTask cached = task();
        cached.selectStrategy(101);
        assertEquals(Arrays.asList("downloaded", "downloaded"), called);
        assertEquals(1, ranges.size());

        cached.selectStrategy(105);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(cached.getTargetFile().getPath(), install.getData().getPath());

        cached.selectStrategy(106);
        assertEquals("hook", called.get(2));
    }

    @Test
    public void diskCacheTrimsExpiredThenOldestOverTheSize() throws Exception {
        File cacheDir = new File(context.getCacheDir(), "disk");
        cacheDir.mkdirs();
        long now = System.currentTimeMillis();
        String[] names = {"expired", "c", "a", "b"};
        long[] ages = {10, 1, 3, 2};
        for (int i = 0; i < names.length; i++) {
            File file = new File(cacheDir, names[i]);
            Files.write(file.toPath(), new byte[100]);
            file.setLastModified(now - ages[i] * 3600000L);
        }
        DiskCache cache = new DiskCache(cacheDir, 250, 5 * 3600000L);
        ThreadPool.getCacheExecutor().submit(() -> { }).get();
        List<String> left = new ArrayList<>(Arrays.asList(cacheDir.list()));
        left.sort(null);
        assertEquals(Arrays.asList("b", "c"), left);
        assertEquals(new File(cacheDir, "b").getAbsolutePath(), cache.getFile("b").getAbsolutePath());
    }

    @Test
    public void resolverGivesTheRealUrlAndStringsFollowTheLocale() {
        DownloadInfo info = new DownloadInfo("http://127.0.0.1/real.apk", new File(dir, "x"));
        assertEquals("http://127.0.0.1/real.apk", DefaultResolver.getInstance().resolve(info, "http://127.0.0.1/click"));
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertEquals("下拉刷新", DownloadStrings.getPullRefreshHintText());
            assertEquals("下拉刷新", DownloadStrings.getPullRefreshHint());
            assertEquals("您还有体验任务未完成呦", DownloadStrings.getUnfinishedTasksHint());
            assertEquals(SharedStrings.getChineseSharedText(), DownloadStrings.getSharedTextHint());
            Locale.setDefault(Locale.TRADITIONAL_CHINESE);
            assertEquals("釋放刷新", DownloadStrings.getReleaseRefreshHintText());
            assertEquals("釋放刷新", DownloadStrings.getReleaseRefreshHint());
            assertEquals(" 溫馨提示", DownloadStrings.getGentleHint());
            Locale.setDefault(Locale.US);
            assertEquals("Download failed", DownloadStrings.getDownloadFailedHint());
            assertEquals("Loading", DownloadStrings.getLoadingHint());
            assertEquals("You still have some unfinished tasks", DownloadStrings.getUnfinishedTasksHint());
            assertTrue(DownloadStrings.getTaskExpiredHint().startsWith("The task is expired"));
            assertTrue(DownloadStrings.getExperienceTimeHint().startsWith("Not enough time"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
