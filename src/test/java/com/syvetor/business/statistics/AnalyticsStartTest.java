package com.syvetor.business.statistics;

import static org.junit.Assert.assertEquals;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.syvetor.business.net.NetTestSupport;
import com.syvetor.business.utils.AnalyticsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Analytics start and events: AnalyticsHelper starts the analytics SDK; once the user agreed to data
 * collection its events reach the SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnalyticsStartTest {

    @Test
    public void eventsReachTheSdkOnceCollectionIsOn() throws Exception {
        NetTestSupport.ensureAppStarted();
        AnalyticsHelper.initSensorsData(NetTestSupport.app());
        List<JSONObject> events = new CopyOnWriteArrayList<>();
        SensorsDataAPI.sharedInstance().addEventListener(new Recorder(events));

        // what MainAppInitializer.startDataCollection does once the user agreed (the SDK is one per process, so whether
        // collection was still off here depends on the tests before: only the events after this are checked)
        SensorsDataAPI.sharedInstance().enableDataCollect();
        AnalyticsHelper.trackEvent("after_consent", new JSONObject().put("step", 2));
        NetTestSupport.await(() -> !named(events, "after_consent").isEmpty());

        List<JSONObject> after = named(events, "after_consent");
        assertEquals(1, after.size());
        assertEquals(2, after.get(0).getJSONObject("properties").getInt("step"));
    }

    /** The events of one name (the SDK, one per process, also tracks its own). */
    private static List<JSONObject> named(List<JSONObject> events, String name) {
        List<JSONObject> found = new java.util.ArrayList<>();
        for (JSONObject event : events) {
            if (name.equals(event.optString("event"))) {
                found.add(event);
            }
        }
        return found;
    }

    private static final class Recorder implements SAEventListener {
        private final List<JSONObject> events;

        Recorder(List<JSONObject> events) {
            this.events = events;
        }

        @Override
        public void trackEvent(JSONObject event) {
            events.add(event);
        }

        @Override
        public void login() {
        }

        @Override
        public void logout() {
        }

        @Override
        public void identify() {
        }

        @Override
        public void resetAnonymousId() {
        }
    }
}
