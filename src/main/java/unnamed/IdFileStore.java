/*
 * Returns an id for a name, read from a single text file on external storage or created and
 * appended to it, and kept in memory afterward. The first call builds the file path; then, inside
 * a class-wide lock, it scans the file for a line for the name. If none gives an id, it falls back
 * to the value AppInfo.getAndroidId returns and writes that as a new line. The cache holds one id
 * rather than one per name, so once it is set, every call returns it whatever idName is passed.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class IdFileStore {
    /**
     * This check is not locked, so two first calls may each build the path; both build the same
     * string.
     */
    private static String filePath = null;
    /**
     * Volatile so the unlocked check at entry sees an id that another thread stored inside the
     * lock; the check is repeated inside the lock so only one thread reads or writes the file.
     */
    private static volatile String cachedId;
    /**
     * Used both to split lines when reading and to join name and id when writing.
     */
    private static final String separator = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static String loadOrCreateId(Context context, String idName) {
        long startTime = System.currentTimeMillis();
        if (filePath == null) {
            filePath = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (cachedId == null) {
            synchronized (IdFileStore.class) {
                try {
                    if (cachedId == null) {
                        File file = new File(filePath);
                        if (!file.exists()) {
                            // If creating the file fails, the error is dropped; the read below
                            // then fails, and its exception is swallowed too.
                            file.getParentFile().mkdirs();
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                            }
                        }
                        // each line holds a name and its id, joined by the separator
                        try {
                            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                            try {
                                while (true) {
                                    String line = bufferedReader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    // Matching is by prefix, and split treats the separator as a
                                    // regular expression. A longer name that starts with idName
                                    // also matches, and the last matching line with at least two
                                    // parts wins. With idName "a" and the lines "ab", separator,
                                    // "1" then "a", separator, "2", the result is "2".
                                    if (line.startsWith(idName)) {
                                        String[] parts = line.split(separator);
                                        if (parts.length >= 2) {
                                            cachedId = parts[1];
                                        }
                                    }
                                }
                            } catch (Throwable readError) {
                                // Closes the reader, keeping any close failure as suppressed, then
                                // rethrows. The catch of Exception below swallows that, so a read
                                // error leaves whatever id had been found up to that point.
                                try {
                                    bufferedReader.close();
                                } catch (Throwable closeError) {
                                    readError.addSuppressed(closeError);
                                }
                                startTime = System.currentTimeMillis() - startTime;
                                if (startTime > 1692003432070L) {
                                    System.out.println(startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                                throw readError;
                            }
                            bufferedReader.close();
                        } catch (Exception e2) {
                        }
                        // isEmpty covers both cases: no matching line, and an empty id string.
                        if (TextUtils.isEmpty(cachedId)) {
                            cachedId = AppInfo.getAndroidId(context);
                            try {
                                // The file is opened in append mode. A newline goes first, so the
                                // entry starts on its own line even when the file does not end
                                // with one.
                                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));
                                try {
                                    bufferedWriter.newLine();
                                    bufferedWriter.write(idName + separator + cachedId);
                                    bufferedWriter.flush();
                                } catch (Throwable writeError) {
                                    // As with reading, a write failure is swallowed after close.
                                    // cachedId is already set, so this process still uses the id
                                    // even though it was not saved.
                                    try {
                                        bufferedWriter.close();
                                    } catch (Throwable closeError) {
                                        writeError.addSuppressed(closeError);
                                    }
                                    startTime = System.currentTimeMillis() - startTime;
                                    if (startTime > 1692003432070L) {
                                        System.out.println(startTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                    throw writeError;
                                }
                                bufferedWriter.close();
                            } catch (Exception e3) {
                            }
                        }
                    }
                } catch (Throwable failure) {
                    // What reaches here is whatever the inner catches let through, such as an
                    // error from creating the directory or from fetching the Android id; it is
                    // rethrown after the timing check.
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1692003432070L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    throw failure;
                }
            }
        }
        // The volatile field is read once, so the value returned is exactly the one read here.
        String id = cachedId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003432070L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return id;
    }
}
