/*
 * Serializes writes to, and uploads from, the stat cache database by turning each public request
 * into a handler message that handleMessage processes, with this worker as the handler's callback.
 * Callers can clear the cache, add stats from a JSON object or a single event, or ask for an
 * upload once at least a given number of rows is cached. An upload drains the cache inside one
 * database transaction through call() and passes the rows to the StatReporter2 batcher, while the
 * FlushScheduler is asked for a flush whenever rows exist. Messages that hit a lock are resent
 * after a delay with their payload wrapped in a RetryMessage, which each payload-reading branch
 * unwraps.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.cache.repository.Stat;
import com.telmeno.core.statistics.cache.repository.StatCacheDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

final class StatCacheWorker implements Handler.Callback, Callable {
    /**
     * The four codes only need to be distinct so dispatch can route them.
     */
    private static final int MSG_CLEAR = 101;
    private static final int MSG_ADD_JSON = MSG_CLEAR + 1;
    private static final int MSG_UPLOAD = MSG_CLEAR + 2;
    private static final int MSG_INSERT = MSG_CLEAR + 3;

    private final Handler handler;
    private final StatReporter2 batcher;
    /**
     * May be null; dispatch checks it before calling scheduleFlush.
     */
    private final FlushScheduler listener;
    /**
     * Volatile so the once-only hook check is seen across threads; it becomes true only after a
     * non-null runnable has been replaced.
     */
    private volatile boolean trackerHooked = false;

    StatCacheWorker(StatSender sender, FlushScheduler listener) {
        this.batcher = new StatReporter2(sender);
        this.listener = listener;
        this.handler = StatPayloads.createHandlerWithCallback(StringDecoder.decode(new byte[]{}, new byte[]{}), this);
    }

    // Run inside a database transaction by the upload branch.
    @Override
    public Object call() throws Exception {
        return drainStats();
    }

    void requestClear() {
        Message msg = handler.obtainMessage(MSG_CLEAR);
        handler.sendMessage(msg);
    }

    void enqueueJson(JSONObject jsonStat) {
        // Normalized on the caller's thread, so the handler only ever receives the normalized
        // object.
        jsonStat = NetUtils.normalize(jsonStat);
        Message msg = handler.obtainMessage(MSG_ADD_JSON, jsonStat);
        handler.sendMessage(msg);
    }

    void requestUploadAll() {
        // A threshold of 0 means any non-zero row count leads to an upload.
        requestUpload(0);
    }

    void requestUpload(int minCount) {
        Message msg = handler.obtainMessage(MSG_UPLOAD, minCount);
        handler.sendMessage(msg);
    }

    void recordEvent(String eventName, JSONObject eventAttribute) {
        // The Stat is built on the caller's thread; only the insert is deferred to the handler.
        Stat stat = StatPayloads.createStat(eventName, eventAttribute);
        Message msg = handler.obtainMessage(MSG_INSERT, stat);
        handler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        // Attempted before every dispatch until it succeeds once.
        hookInvalidationTracker();
        try {
            dispatch(msg);
        } catch (SQLiteDatabaseLockedException retry) {
            // A copy is posted because the message being handled still belongs to the looper and
            // cannot be sent again; a rethrow from retryOnLock on the third failure is not caught
            // here.
            retryOnLock(Message.obtain(msg), retry);
        } catch (SQLiteFullException ex) {
            // Full-disk and I/O errors are only printed, so the message is dropped rather than
            // retried.
            ex.printStackTrace();
        } catch (SQLiteDiskIOException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    // Loads all cached stats and removes them from the cache by session id.
    public List<Stat> drainStats() throws Exception {
        // Pruning runs before loading, so rows removed by prune are never returned.
        StatCacheDatabase.getStatDao().prune();
        List<Stat> list = null;
        try {
            list = StatCacheDatabase.getStatDao().loadAll();
        } catch (Exception ex) {
            list = new ArrayList<>();
            AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), ex);
        }
        List<String> ids = new ArrayList<>();
        if (list.isEmpty()) {
            return list;
        }
        for (Stat s : list) {
            ids.add(s.sessionId);
        }
        // When this runs through call() under runInTransaction, a throw here rolls back the
        // transaction, so the rows stay cached.
        StatCacheDatabase.getStatDao().deleteBySessionIds(ids);
        return list;
    }

    // Wraps the tracker's internal runnable via reflection so its exceptions are logged instead of thrown.
    private void hookInvalidationTracker() {
        if (trackerHooked) {
            return;
        }
        try {
            InvalidationTracker it = StatCacheDatabase.getDatabase().getInvalidationTracker();
            Field field = it.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            final Runnable original = (Runnable) field.get(it);
            // If the field holds null, nothing is wrapped and trackerHooked stays false, so the
            // next message tries again; the same happens after any reflection error.
            if (original != null) {
                final Runnable wrapped = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            original.run();
                        } catch (Exception ex) {
                            AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), ex);
                        }
                    }
                };
                field.set(it, wrapped);
                trackerHooked = true;
            }
        } catch (Exception ex) {
            AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), ex);
        }
    }

    private void dispatch(Message msg) {
        Object payload = msg.obj;
        switch (msg.what) {
            case MSG_CLEAR:
                // The payload is never read, so a retried clear needs no unwrapping.
                StatCacheDatabase.getStatDao().cleanUp();
                StatCacheDatabase.getStatDao().prune();
                StatPayloads.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case MSG_ADD_JSON: {
                // A message resent by retryOnLock carries a RetryMessage, which is unwrapped to
                // reach the original JSON.
                if (payload instanceof RetryMessage) {
                    payload = ((RetryMessage) payload).payload;
                }
                List<Stat> ids = StatPayloads.extractStats((JSONObject) payload);
                // A null or empty extraction writes nothing and logs nothing.
                if (ids != null && !ids.isEmpty()) {
                    StatCacheDatabase.getStatDao().insertAll(ids);
                    StatPayloads.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + ids);
                }
                break;
            }
            case MSG_UPLOAD: {
                StatPayloads.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int threshold = (payload instanceof RetryMessage)
                        ? (Integer) ((RetryMessage) payload).payload
                        : (Integer) payload;
                int count = 0;
                try {
                    count = StatCacheDatabase.getStatDao().count();
                } catch (Exception ex) {
                    AppLogger.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), ex);
                }
                if (listener != null && count != 0) {
                    listener.scheduleFlush(2);
                }
                // Example: requestUpload(10) with 3 rows cached schedules a flush but skips the
                // upload; requestUploadAll with 3 rows does both.
                if (count != 0 && count >= threshold) {
                    IModuleSceneAdService adService = ServiceManager.getService(IModuleSceneAdService.class);
                    if (adService.isDisableAndroidId()) {
                        StatPayloads.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Leaves dispatch early with every row still in the cache.
                        return;
                    }
                    try {
                        // runInTransaction calls call(), which drains the cache, so loading and
                        // deleting share one transaction; the batch is sent only after it returns.
                        List<Stat> pending = (List<Stat>) StatCacheDatabase.getDatabase().runInTransaction(this);
                        batcher.sendBatch(pending);
                        StatPayloads.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + pending);
                    } catch (SQLiteFullException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
            case MSG_INSERT: {
                Stat stat = (payload instanceof RetryMessage) ? (Stat) ((RetryMessage) payload).payload : (Stat) payload;
                try {
                    StatCacheDatabase.getStatDao().insert(stat);
                } catch (SQLiteFullException ex) {
                    ex.printStackTrace();
                }
                StatPayloads.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + stat);
                break;
            }
        }
    }

    // First lock failure is retried after 3s, the second after ending any open transaction and waiting 5s; a third is thrown.
    private void retryOnLock(Message retry, SQLiteDatabaseLockedException e) {
        Object payload = retry.obj;
        if (payload instanceof RetryMessage) {
            RetryMessage rm = (RetryMessage) payload;
            // Second failure: retryCount becomes 2, so a third failure of the same message reaches
            // the throw.
            if (rm.retryCount == 1) {
                rm.retryCount++;
                // Any transaction still open on this thread is ended before the delayed retry.
                if (StatCacheDatabase.getDatabase().inTransaction()) {
                    StatCacheDatabase.getDatabase().endTransaction();
                }
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                handler.sendMessageDelayed(retry, 5000);
            } else {
                throw e;
            }
        } else {
            // First failure: the original payload is wrapped with retryCount 1, and the message is
            // resent after 3 seconds.
            RetryMessage rm = new RetryMessage();
            rm.retryCount = 1;
            rm.payload = payload;
            retry.obj = rm;
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            handler.sendMessageDelayed(retry, 3000);
        }
    }

    /**
     * Holds a retried message's original payload and how many lock retries it has had.
     */
    private static class RetryMessage {
        int retryCount;
        Object payload;
    }
}
