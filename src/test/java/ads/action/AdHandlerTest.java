package ads.action;

import static com.lanrovo.activity.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import e.r.t.AdBrowser;
import e.r.t.sdk.ad.action.ActionStatus;
import e.r.t.sdk.ad.action.request.AdCallback;
import e.r.t.sdk.ad.action.request.AdExtendedRequest;
import e.r.t.sdk.ad.action.request.AdListener;
import e.r.t.sdk.ad.action.request.AdParams;
import e.r.t.sdk.ad.action.request.AdRequest;
import e.r.t.sdk.ad.info.AdInfo;
import e.r.t.sdk.ad.support.loader.AdLoader;
import e.r.t.sdk.ad.support.util.store.ResourceManager;
import e.r.t.sdk.ad.ui.web.task.AdNotifyTask;
import e.r.t.sdk.ad.ui.web.view.AdService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** C1 ad action context, C2 result processors. */
@RunWith(RobolectricTestRunner.class)
public class AdHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdService service = new AdService();

    private static AdRequest request(AdRequest request, String url, long trackId, int index) {
        request.setUrl(url);
        request.setTrackId(trackId);
        request.setExtras("extras");
        request.setPlacement("banner");
        AdInfo info = new AdInfo();
        info.index = index;
        request.setAdInfo(info);
        return request;
    }

    @Test
    public void refreshSavePostAndDeliver() throws Exception {
        AdRequest ad = request(new AdRequest(50, 320), "http://127.0.0.1/ad", 7, -1);
        AdHandler handler = new AdHandler(activity, service, ad);
        assertEquals(ActionStatus.Success, handler.refreshAd(2));
        assertEquals(2, service.refreshFlag);
        AdParams params = new AdParams();
        assertEquals(ActionStatus.Success, handler.saveData(4, params));
        assertSame(params, ResourceManager.saved.get(4));

        AdListener listener = new AdListener() { };
        AdCallback callback = new AdCallback() { };
        assertEquals(ActionStatus.Success, handler.postRequest(listener, callback));
        waitFor(() -> !AdLoader.getInstance(activity).loads.isEmpty());
        assertArrayEquals(new Object[] {listener, callback}, AdLoader.getInstance(activity).loads.get(0));

        ActionStatus[] status = new ActionStatus[1];
        Thread worker = new Thread(() -> status[0] = handler.deliver());
        worker.start();
        worker.join();
        assertEquals(ActionStatus.Success, status[0]);
        waitFor(() -> "http://127.0.0.1/ad".equals(service.loadedUrl) && service.stops == 1);
        assertEquals(ActionStatus.Success, handler.checkReady());

        ad.setMethod(2);
        ad.setPostData("YT0xJmI9Mg==");
        assertEquals(ActionStatus.Success, handler.deliver());
        assertArrayEquals("a=1&b=2".getBytes(), service.postedData);
    }

    @Test
    public void cloneOpensTheBrowserOrStartsTheDownload() {
        AdRequest template = request(new AdRequest(0, 0), "http://127.0.0.1/landing", 0, 9);
        template.setExtras(null);
        template.setTitle("title");
        AdHandler handler = new AdHandler(activity, service, request(new AdRequest(50, 320), "http://127.0.0.1/ad", 7, 3));
        assertEquals(ActionStatus.Success, handler.cloneRequest(template));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdBrowser.class.getName(), intent.getComponent().getClassName());
        AdRequest opened = (AdRequest) intent.getSerializableExtra("");
        assertEquals("http://127.0.0.1/landing", opened.getUrl());
        assertEquals("title", opened.getTitle());
        assertEquals(7, opened.getTrackId());
        assertEquals(3, opened.getAdInfo().index);
        assertEquals(320, opened.getWidth());
        assertEquals("extras", opened.getExtras());

        AdExtendedRequest app = (AdExtendedRequest) request(new AdExtendedRequest(50, 320), "http://127.0.0.1/ad", 7, -1);
        app.setPackageName("com.example.game");
        app.setDownloadUrl("http://127.0.0.1/game.apk");
        template.setTrackId(8);
        assertEquals(ActionStatus.Success, new AdHandler(activity, service, app).cloneRequest(template));
        waitFor(() -> !AdNotifyTask.started.isEmpty());
        AdExtendedRequest download = AdNotifyTask.started.get(0);
        assertEquals("com.example.game", download.getPackageName());
        assertEquals("http://127.0.0.1/game.apk", download.getDownloadUrl());
        assertEquals("http://127.0.0.1/landing", download.getUrl());
        assertEquals(8, download.getTrackId());
        assertSame(template.getAdInfo(), download.getAdInfo());
    }

    @Test
    public void processorsAnswerWithTheirResultOrACode() throws Exception {
        ParamProcessor echo = new ParamProcessor() {
            protected JSONObject buildResultFromJson(AdContext context, TaskExecutor executor, JSONObject request) {
                if (request.has("fail")) throw new IllegalStateException();
                return request;
            }
        };
        assertEquals("{\"a\":1}", echo.process(null, null, "{\"\":{\"a\":1}}"));
        assertEquals("{\"\":2}", echo.process(null, null, null));
        assertEquals("{\"\":2}", echo.process(null, null, "not json"));
        assertEquals("{\"\":2}", echo.process(null, null, "{\"a\":1}"));
        assertEquals("{\"\":3}", echo.process(null, null, "{\"\":{\"fail\":1}}"));
        SimpleProcessor simple = new SimpleProcessor() {
            protected JSONObject buildResult(AdContext context, TaskExecutor executor) {
                return context == null ? null : ResultProcessor.buildCodeObject(0);
            }
        };
        assertEquals("{\"\":0}", simple.process(new AdHandler(activity, service, null), null, null));
        assertEquals("{\"\":3}", simple.process(null, null, null));
    }
}
