package com.telmeno.core.statistics.support;

import org.json.JSONObject;

/**
 * Decides whether a statistics event is kept out of the upload.
 */
public interface EventFilter {

    /** {@code true} when the event is not to be uploaded. */
    boolean filter(String eventName, JSONObject eventAttribute);
}
