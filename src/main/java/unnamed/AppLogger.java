/*
 * Logs messages to Android logcat and, on request, to a log file, but only while a shared debug
 * flag is on and LogConfigManager has not disabled the tag. Every logging method first asks
 * isLoggable, then runs the tag through formatTag, then drops null messages without writing
 * anything. info, debug and verbose split long messages into MAX_LOG_LENGTH-sized pieces, while
 * error, warn and debugWithThrowable pass the message in one call. errorWithFile and infoWithFile
 * can also append one line to PathConstants.LOG_FILE_PATH, and error and info are the same calls
 * with the file turned off. newFileWriter hands out LogFileWriter objects for separate per-group
 * files.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.constants.PathConstants;
import com.telmeno.core.base.log.LogConfigManager;
import com.telmeno.core.base.utils.FileUtil;

public class AppLogger {
    /**
     * Chunk size used by info, debug and verbose: a 10000-char message is logged as pieces of
     * 4000, 4000 and 2000, while a message of exactly 4000 chars goes out in one call.
     */
    public static final int MAX_LOG_LENGTH = 4000;

    /**
     * formatTag returns tags that already start with this prefix unchanged.
     */
    private static final String TAG_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Shared by every logging method and false until setDebugEnabled(true) is called, so by
     * default nothing is logged.
     */
    private static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        long startTime = System.currentTimeMillis();
        debugEnabled = enabled;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1692003432073L)
            System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isDebugEnabled() {
        long startTime = System.currentTimeMillis();
        boolean bool = debugEnabled;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1692003432073L)
            System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return bool;
    }

    /**
     * When debugEnabled is false, this returns false without consulting LogConfigManager. When it
     * is true, the result is the inverse of LogConfigManager's per-tag disabled flag.
     */
    private static boolean isLoggable(String tag) {
        boolean bool;
        long startTime = System.currentTimeMillis();
        if (debugEnabled) {
            bool = !LogConfigManager.getInstance().isLogDisabled(tag);
            long endTime1 = System.currentTimeMillis();
            long diffTime1 = endTime1 - startTime;
            if (diffTime1 > 1692003432073L) {
                System.out.println(diffTime1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return bool;
            }
            return bool;
        }
        bool = false;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1692003432073L)
            System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return bool;
    }

    /**
     * The throwable is dereferenced, so it must not be null. With a null message, only the stack
     * trace is printed, and that goes to standard error rather than logcat. Otherwise the message
     * goes through error, which checks isLoggable again and formats the tag.
     */
    public static void logError(String tag, Throwable throwable) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            String message = throwable.getMessage();
            if (message == null) {
                throwable.printStackTrace();
            } else {
                error(tag, message);
            }
        }
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1692003432073L)
            System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void errorWithFile(String tag, String msg, boolean alsoWriteToFile) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            // The tag is formatted once, so the logcat entry and the file line carry the same tag.
            tag = formatTag(tag);
            // A null message ends the call here, so neither logcat nor the file gets anything.
            if (msg == null) {
                long endTime = System.currentTimeMillis();
                long diffTime = endTime - startTime;
                if (diffTime > 1692003432073L)
                    System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // Unlike info, this is not split, so long messages rely on logcat's own limit.
            Log.e(tag, msg);
            if (alsoWriteToFile) {
                // The file line is built from a decoded leading text, the formatted tag, a decoded
                // separator and the message, and it ends in CRLF.
                FileUtil.appendToFile(PathConstants.LOG_FILE_PATH,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg + "\r\n");
            }
        }
        long endTime2 = System.currentTimeMillis();
        long diffTime2 = endTime2 - startTime;
        if (diffTime2 > 1692003432073L)
            System.out.println(diffTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same as errorWithFile with the file write turned off.
     */
    public static void error(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        errorWithFile(tag, msg, false);
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1692003432073L)
            System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void infoWithFile(String tag, String msg, boolean alsoWriteToFile) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (msg == null) {
                long endTime = System.currentTimeMillis();
                long diffTime = endTime - startTime;
                if (diffTime > 1692003432073L)
                    System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // The original message is kept because the chunking loop below shortens msg, while the
            // file line must hold the whole message.
            String fullMsg = msg;
            // For 9000 chars, the loop logs chars 0–4000 and then 4000–8000, and the 1000-char
            // remainder is logged after the loop. An empty message is logged as one empty entry.
            if (msg.length() > MAX_LOG_LENGTH)
                while (msg.length() > MAX_LOG_LENGTH) {
                    Log.i(tag, msg.substring(0, MAX_LOG_LENGTH));
                    msg = msg.substring(MAX_LOG_LENGTH);
                }
            Log.i(tag, msg);
            if (alsoWriteToFile) {
                FileUtil.appendToFile(PathConstants.LOG_FILE_PATH,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + fullMsg + "\r\n");
            }
        }
        long endTime2 = System.currentTimeMillis();
        long diffTime2 = endTime2 - startTime;
        if (diffTime2 > 1692003432073L)
            System.out.println(diffTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same as infoWithFile with the file write turned off.
     */
    public static void info(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        infoWithFile(tag, msg, false);
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1692003432073L)
            System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Uses the same chunking rule as infoWithFile, at debug level, and has no file option.
     */
    public static void debug(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (msg == null) {
                long endTime = System.currentTimeMillis();
                long diffTime = endTime - startTime;
                if (diffTime > 1692003432073L)
                    System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            if (msg.length() > MAX_LOG_LENGTH)
                while (msg.length() > MAX_LOG_LENGTH) {
                    Log.d(tag, msg.substring(0, MAX_LOG_LENGTH));
                    msg = msg.substring(MAX_LOG_LENGTH);
                }
            Log.d(tag, msg);
        }
        long endTime2 = System.currentTimeMillis();
        long diffTime2 = endTime2 - startTime;
        if (diffTime2 > 1692003432073L)
            System.out.println(diffTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A null message skips logging even when a throwable is given. The message is not chunked.
     */
    public static void debugWithThrowable(String tag, String msg, Throwable throwable) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (msg == null) {
                long endTime = System.currentTimeMillis();
                long diffTime = endTime - startTime;
                if (diffTime > 1692003432073L)
                    System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            Log.d(tag, msg, throwable);
        }
        long endTime2 = System.currentTimeMillis();
        long diffTime2 = endTime2 - startTime;
        if (diffTime2 > 1692003432073L)
            System.out.println(diffTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Logs in a single call, with no chunking and no file option.
     */
    public static void warn(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (msg == null) {
                long endTime = System.currentTimeMillis();
                long diffTime = endTime - startTime;
                if (diffTime > 1692003432073L)
                    System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            Log.w(tag, msg);
        }
        long endTime2 = System.currentTimeMillis();
        long diffTime2 = endTime2 - startTime;
        if (diffTime2 > 1692003432073L)
            System.out.println(diffTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Uses the same chunking as info and debug, at verbose level.
     */
    public static void verbose(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = formatTag(tag);
            if (msg == null) {
                long endTime = System.currentTimeMillis();
                long diffTime = endTime - startTime;
                if (diffTime > 1692003432073L)
                    System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            if (msg.length() > MAX_LOG_LENGTH)
                while (msg.length() > MAX_LOG_LENGTH) {
                    Log.v(tag, msg.substring(0, MAX_LOG_LENGTH));
                    msg = msg.substring(MAX_LOG_LENGTH);
                }
            Log.v(tag, msg);
        }
        long endTime2 = System.currentTimeMillis();
        long diffTime2 = endTime2 - startTime;
        if (diffTime2 > 1692003432073L)
            System.out.println(diffTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A null or empty tag is replaced by a fixed decoded tag. A tag that already begins with
     * TAG_PREFIX is returned unchanged. Any other tag gets a decoded prefix put in front of it.
     */
    private static String formatTag(String tag) {
        String str;
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(tag)) {
            str = StringDecoder.decode(new byte[]{}, new byte[]{});
            long endTime = System.currentTimeMillis();
            long diffTime = endTime - startTime;
            if (diffTime > 1692003432073L)
                System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return str;
        }
        if (tag.startsWith(TAG_PREFIX)) {
            long endTime = System.currentTimeMillis();
            long diffTime = endTime - startTime;
            if (diffTime > 1692003432073L)
                System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return tag;
        }
        str = StringDecoder.decode(new byte[]{}, new byte[]{}) + tag;
        long endTime2 = System.currentTimeMillis();
        long diffTime2 = endTime2 - startTime;
        if (diffTime2 > 1692003432073L)
            System.out.println(diffTime2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return str;
    }

    /**
     * Each call builds a new writer, with no caching, so two writers for one group name both
     * append to the same file.
     */
    public static LogFileWriter newFileWriter(String groupName) {
        long startTime = System.currentTimeMillis();
        LogFileWriter writer = new LogFileWriter(groupName);
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1692003432073L)
            System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return writer;
    }
}
