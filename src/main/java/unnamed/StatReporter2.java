/*
 * Turns a list of cached stats into one JSON payload through StatPayloads and hands it to the
 * sender, skipping null or empty lists and null payloads.
 */
package unnamed;

import android.os.SystemClock;

import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

final class StatReporter2 {
    private final StatSender sender;
    private final long createdAt;

    StatReporter2(StatSender sender) {
        this.sender = sender;
        // Milliseconds since boot at construction, passed along with every batch.
        this.createdAt = SystemClock.elapsedRealtime();
    }

    void sendBatch(List<Stat> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONObject payload = StatPayloads.buildPayload(stats, createdAt);
        if (payload == null) {
            return;
        }
        sender.send(payload);
    }
}
