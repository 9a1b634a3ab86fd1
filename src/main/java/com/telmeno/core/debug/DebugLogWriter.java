/*
 * Keeps one text file on external storage in which each entry line starts with the value of
 * AdConfigManager.getKeyPrefix(), then separator, then content. appendLog rewrites the whole file
 * so that only the newest entry for the current prefix remains, while lines for other prefixes
 * keep their order. When AdConfigManager.isEnabled() is false, the method returns before touching
 * storage. The file path is built on the first enabled call and cached in a static field.
 */
package com.telmeno.core.debug;

import android.os.Environment;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DebugLogWriter {

    /**
     * Placed between the key prefix and the content in every entry that appendLog writes.
     */
    private static final String separator = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Null until the first enabled appendLog call fills it from the external storage directory,
     * then reused by later calls.
     */
    private static String logFilePath = null;

    public static void appendLog(String content) {
        long startTime = System.currentTimeMillis();
        // Disabled mode only runs the elapsed-time check, so no path is built and no file is read
        // or written.
        if (!AdConfigManager.isEnabled()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1692003431717L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        if (logFilePath == null) {
            logFilePath = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // Null or empty content skips the read and rewrite entirely, so the file is not even
        // created for it.
        if (!TextUtils.isEmpty(content)) {
            File file = new File(logFilePath);

            // Parent directories are made before createNewFile, which would otherwise fail on a
            // fresh device; a createNewFile failure is swallowed and shows up later as a printed
            // read or write exception.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                }
            }

            String keptLines = "";

            try {

                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));

                // Keep every line except the one written before under the current key prefix
                for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {

                    // A line is dropped when it begins with the current prefix. For example, with
                    // prefix P and lines "Q|a" and "P|b", only "Q|a" is kept, and the new P entry
                    // is appended after it.
                    if (!line.startsWith(AdConfigManager.getKeyPrefix())) {

                        // readLine strips line endings, so "\n" is added back to keep the kept
                        // entries on separate lines.
                        keptLines += line + "\n";
                    }

                }
                bufferedReader.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Opened with append false, so the file is truncated and holds exactly the kept
                // lines followed by the new entry, which has no trailing newline; the next read
                // still returns it as the last line.
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false));
                bufferedWriter.write(keptLines);
                bufferedWriter.write(AdConfigManager.getKeyPrefix() + separator + content);
                bufferedWriter.flush();
                bufferedWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431717L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
