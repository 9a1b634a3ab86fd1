package unnamed;

import org.json.JSONObject;

/**
 * Takes statistics events for the upload.
 */
public interface StatRecorder {

    void recordEvent(String eventName, JSONObject eventContent);

    /** Uploads what is waiting now. */
    void flush();
}
