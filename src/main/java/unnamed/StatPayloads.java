/*
 * Converts cached Stat records into a JSON upload batch and back again, and supplies the small
 * helpers the upload code shares. buildPayload turns each record into an event object whose
 * content gains session and upload-time fields and whose age is measured against one reading of
 * TimeProvider. extractStats reverses this for a returned batch: it rebuilds each Stat through
 * createStat, then restores its stored session and shifts its cache time back by the recorded age.
 * createHandler and createHandlerWithCallback give each caller its own HandlerThread. All JSON
 * keys come from StringDecoder.decode calls.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatPayloads {

    /**
     * Returns null when no event array was stored in the payload, which happens only when a
     * JSONException stops the loop. An empty list still yields a payload holding an empty array.
     */
    public static JSONObject buildPayload(List<Stat> stats, long uploadTime) {
        // Every method repeats this timing wrapper: the finally block prints the elapsed
        // milliseconds only when they exceed the fixed threshold.
        long __om_start = System.currentTimeMillis();
        try {
            JSONObject payload = new JSONObject();
            JSONArray statArray = new JSONArray();

            // One try covers the whole loop, so a single record whose content is not valid JSON
            // aborts the batch and no array is stored.
            try {
                // Read once, so every event's age is measured against the same instant.
                long currentTime = com.syvetor.base.utils.TimeProvider.getInstance().getCurrentTime();
                String sessionId = com.telmeno.core.base.utils.SessionUtils.getSessionId();
                for (Stat cache : stats) {
                    JSONObject statJsonObject = new JSONObject();
                    statJsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), cache.eventName);
                    statJsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), cache.sessionId);
                    JSONObject contentJsonObject;
                    // Null or empty content, as createStat stores for a null value, becomes an
                    // empty object that can still take the added fields.
                    if (TextUtils.isEmpty(cache.content)) {
                        contentJsonObject = new JSONObject();
                    } else {
                        contentJsonObject = new JSONObject(cache.content);
                    }
                    contentJsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), sessionId);
                    contentJsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), uploadTime);
                    contentJsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), cache.sessionId);
                    statJsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), contentJsonObject);
                    // Age at build time, for example 10000 − 7500 = 2500 ms; extractStats
                    // subtracts it again.
                    statJsonObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), currentTime - cache.statCacheTime);
                    statArray.put(statJsonObject);
                }
                payload.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), statArray);
            } catch (JSONException e) {
                log(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            }

            // The array key is missing only if an exception came before it was stored.
            return payload.has(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})) ? payload : null;
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431908L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    // A batch back from a failed upload: its events, to go into the cache again.
    public static List<Stat> extractStats(JSONObject payload) {
        long __om_start = System.currentTimeMillis();
        try {
            if (payload == null) {
                return null;
            }
            // A null payload, a missing array or an empty array all give null rather than an empty
            // list.
            JSONArray array = payload.optJSONArray(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (array == null || array.length() == 0) {
                return null;
            }
            List<Stat> stats = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // createStat stamps the current session and time; both are replaced or adjusted
                // just below. The content passed in still carries the fields buildPayload added to
                // it.
                Stat stat = createStat(item.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})), findContent(item));
                // the event keeps its own session, and its cache time goes back by its age when the batch was built
                stat.sessionId = item.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                // With a stored age of 2500 and a new cache time of 20000, the record ends at
                // 17500.
                stat.statCacheTime -= item.optLong(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                stats.add(stat);
            }
            return stats;
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431908L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    // The event's attributes: the one object among the fields buildPayload writes for an event.
    private static JSONObject findContent(JSONObject item) {
        // Takes the first object-valued field in key order. If there is none, it returns null, and
        // createStat then stores empty content.
        for (java.util.Iterator<String> keys = item.keys(); keys.hasNext(); ) {
            Object value = item.opt(keys.next());
            if (value instanceof JSONObject) {
                return (JSONObject) value;
            }
        }
        return null;
    }

    /**
     * With a null callback, posted Runnables run on the new thread and plain messages go nowhere.
     */
    public static Handler createHandler(String threadName) {
        long __om_start = System.currentTimeMillis();
        try {
            return createHandlerWithCallback(threadName, null);
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431908L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public static Handler createHandlerWithCallback(String threadName, Handler.Callback callback) {
        long __om_start = System.currentTimeMillis();
        try {
            // Each call starts a new thread, and nothing here quits it.
            HandlerThread thread = new HandlerThread(threadName);
            // The thread has to be started first: getLooper waits for a running thread to prepare
            // its looper.
            thread.start();
            return new Handler(thread.getLooper(), callback);
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431908L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Fresh records take the current session and time and begin with both upload flags false.
     */
    public static Stat createStat(String eventName, JSONObject eventValue) {
        long __om_start = System.currentTimeMillis();
        try {
            Stat stat = new Stat();
            stat.sessionId = com.telmeno.core.base.utils.SessionUtils.getSessionId();
            stat.eventName = eventName;
            // A null value is stored as an empty string, which buildPayload reads back as an empty
            // object.
            stat.content = eventValue == null ? "" : eventValue.toString();
            stat.statCacheTime = com.syvetor.base.utils.TimeProvider.getInstance().getCurrentTime();
            stat.uploadEnable = false;
            stat.uploadSuccess = false;
            return stat;
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431908L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public static void log(String message) {
        long __om_start = System.currentTimeMillis();
        try {
        } finally {
            long duration = System.currentTimeMillis() - __om_start;
            if (duration > 1692003431908L) {
                System.out.println(duration + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

}
