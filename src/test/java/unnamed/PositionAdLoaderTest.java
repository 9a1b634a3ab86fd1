package unnamed;

import static com.telmeno.core.adcore.AdTestSupport.await;
import static com.telmeno.core.adcore.AdTestSupport.servePosition;
import static com.telmeno.core.adcore.AdTestSupport.source;
import static org.junit.Assert.assertEquals;

import com.telmeno.core.adcore.AdTestSupport;
import com.telmeno.core.adcore.ad.loader.config.PositionConfigRequester;
import com.telmeno.core.adcore.core.AdSourceManager;
import com.telmeno.core.adcore.global.AdSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PositionAdLoaderTest extends AdTestSupport.PositionTest {

    /**
     * These lists use copy-on-write because the callback writes them while the test thread reads
     * them.
     */
    private final List<String> loaded = new CopyOnWriteArrayList<>();
    private final List<Integer> failures = new CopyOnWriteArrayList<>();

    private final PositionAdLoader.AdLoaderCallback callback = new PositionAdLoader.AdLoaderCallback() {
        @Override
        public void loadAd(String adId) {
            loaded.add(adId);
        }

        @Override
        public void onLoadFailed(int code, String errorMsg) {
            failures.add(code);
        }
    };

    @Test
    public void theFirstSourceOfThePositionsConfigIsLoaded() {
        servePosition(server, "scene-pos", AdSourceType.FEED.type,
                source(AdSourceManager.SIGMOB, "sig-first", 4, AdSourceType.FEED.type, 2),
                source(AdSourceManager.SIGMOB, "sig-second", 4, AdSourceType.FEED.type, 1));

        new PositionConfigRequester(AdTestSupport.app()).request("scene-pos", new PositionAdLoader("scene-pos", callback));
        // The wait ends on the first success or the first failure, so a failed load ends the wait
        // as well and the assert below shows the outcome.
        await(() -> !loaded.isEmpty() || !failures.isEmpty());

        // Only sig-first, the source listed first, has been loaded by then; sig-second was not.
        assertEquals(List.of("sig-first"), loaded);
    }
}
