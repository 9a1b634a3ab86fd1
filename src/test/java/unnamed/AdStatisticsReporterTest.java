/*
 * Checks that one ad click report reaches both the server's upload endpoint and the app's
 * statistics hook, with the same event name and properties. The hook is handed to the core as a
 * class in the params, so it records into static lists that setUp clears before each test. The
 * upload helper matches a server request to the hook's first properties, which tells the click's
 * upload apart from other uploads on the same server.
 */
package unnamed;

import static com.telmeno.core.adcore.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.ad.controller.StatisticsUploadController;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdStatisticsReporterTest {

    /** The app's statistics hook, as the app names its class to the core. */
    public static class RecordingStatistics implements IThirdPartyStatistics {
        /**
         * Static because the core is given the class rather than an instance; copy-on-write lists
         * accept adds from any thread.
         */
        static final List<String> EVENTS = new CopyOnWriteArrayList<>();
        static final List<JSONObject> PROPERTIES = new CopyOnWriteArrayList<>();

        @Override
        public void execUpload(Context context, String eventName, JSONObject properties) {
            EVENTS.add(eventName);
            PROPERTIES.add(properties);
        }
    }

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Cleared before the core starts so events from an earlier test are not counted.
        RecordingStatistics.EVENTS.clear();
        RecordingStatistics.PROPERTIES.clear();
        // Product id 7, with the recording hook named as the app's statistics class.
        AdTestSupport.startCore(AdCoreParams.builder().productId(7).thirdPartyStatistics(RecordingStatistics.class).build());
        server = AdTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAdClickEventGoesToTheServerAndToTheAppsHookWithTheSameFields() throws Exception {
        // Only the position id and the source id are set on the bean.
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.setAdPosId("scene-stat");
        bean.setSourceId("sigmob");

        AdStatisticsReporter.reportAdClick(bean);

        // The full upload path is the service path followed by the upload path.
        String uploadPath = StatisticsUploadController.SERVICE_PATH + StatisticsUploadController.UPLOAD_PATH;
        // an earlier test's upload may still reach this stand-in: the click's is the one with the hook's fields
        await(() -> upload(uploadPath) != null);
        ServerStandIn.Request upload = upload(uploadPath);
        assertEquals("POST", upload.method);
        JSONObject body = new JSONObject(upload.bodyText());

        // The hook saw exactly one event, and the server body's event name is the same one.
        assertEquals(1, RecordingStatistics.EVENTS.size());
        assertEquals(RecordingStatistics.EVENTS.get(0), body.getString(StatisticsUploadController.KEY_EVENT));
        // Non-empty properties show the match in upload was made on real fields.
        assertTrue(body.getJSONObject(StatisticsUploadController.KEY_PROPERTIES).length() > 0);
    }

    /** The upload whose properties are those the app's hook was handed, or null. */
    private ServerStandIn.Request upload(String uploadPath) {
        // Null until the hook has run, which keeps the await polling.
        if (RecordingStatistics.PROPERTIES.isEmpty()) {
            return null;
        }
        // The hook's first properties as JSON text, compared with each request's properties as
        // text.
        String properties = RecordingStatistics.PROPERTIES.get(0).toString();
        return server.getRequests().stream().filter(r -> r.path.endsWith(uploadPath)
                && properties.equals(propertiesOf(r)))
                .findFirst().orElse(null);
    }

    private static String propertiesOf(ServerStandIn.Request request) {
        try {
            // optJSONObject gives null when the key is absent, and String.valueOf turns that into
            // "null", which does not equal the hook's properties text.
            return String.valueOf(new JSONObject(request.bodyText()).optJSONObject(StatisticsUploadController.KEY_PROPERTIES));
        } catch (org.json.JSONException e) {
            // A body that is not JSON counts as no match.
            return null;
        }
    }
}
