package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The throttling of ad events: the rate limit and the daily cap answer a request with their reason code (6 and 5)
 * once their limit is reached, 0 while it is not. The ad type and event codes the gates compare with are hidden
 * strings (they read as ""), so the events here carry "" for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThrottleTest {

    @Test
    public void rateLimitAnswersSix() {
        // a window of 60 s with one event; no daily cap
        StatsFacade.reportBatch(60, 1, 0, null);

        assertEquals(0, StatsFacade.recordEvent("campaign", "", "", false, false));
        StatsFacade.logEvent("campaign", "", "");
        assertEquals(6, StatsFacade.recordEvent("campaign", "", "", false, false));
        // a forced event is not limited
        assertEquals(0, StatsFacade.recordEvent("campaign", "", "", true, false));
    }

    @Test
    public void eventBlockedByTheDailyCap() {
        // no rate limit; the cap holds back every repeat (100 %) of the listed ad
        StatsFacade.reportBatch(0, 0, 100, Collections.singletonList("ad-7"));

        assertEquals(0, StatsFacade.recordEvent("page", "", "ad-7", false, false));
        // shown today
        StatsFacade.logEventWithValue("scene", "page", "", 20001, "");
        assertEquals(5, StatsFacade.recordEvent("page", "", "ad-7", false, false));
        // an ad not listed is not capped
        assertEquals(0, StatsFacade.recordEvent("page", "", "ad-8", false, false));
    }
}
