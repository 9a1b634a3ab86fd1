/*
 * Appends lines to a named file in the app's external files directory, doing the work off the
 * calling thread through ThreadUtils.executeByIo. The constructor is package-private and is
 * reached through AppLogger.newFileWriter; it fixes the file name once. Each append looks up the
 * Application through ServiceManager, deletes the file once it passes the size limit, and then
 * appends the data plus a newline. The task callbacks do nothing beyond timing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.base.utils.FileUtil;

import java.io.File;

public class LogFileWriter {
    private final String fileName;

    /**
     * 256 MiB (256 × 1024 × 1024). The check in append repeats this value as a literal, so the two
     * must change together.
     */
    private static final long MAX_FILE_SIZE = 268435456L;

    private static final String LOG_DIR = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * A null or empty name falls back to a decoded default file name.
     */
    LogFileWriter(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            this.fileName = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            this.fileName = fileName;
        }
    }

    /**
     * Returns at once, after the write has only been queued, so the caller never waits for it and
     * never sees a write failure.
     */
    public void append(String data) {
        long startTime = System.currentTimeMillis();
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                long simpleTime = System.currentTimeMillis();
                // Without an Application there is no directory to resolve, so the line is silently
                // dropped.
                Context application = ServiceManager.getService(IModuleSceneAdService.class).getApplication();
                if (application == null) {
                    long endTime = System.currentTimeMillis();
                    long diffTime = endTime - simpleTime;
                    if (diffTime > 1692003432073L)
                        System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return null;
                }
                File file = new File(application.getExternalFilesDir(StringDecoder.decode(new byte[]{}, new byte[]{})), LogFileWriter.this.fileName);
                long size = FileUtil.getFileSize(file);
                // The size is checked before writing. An oversized file is deleted outright, with
                // no backup, and this line starts a new file.
                if (file.exists() && size > 268435456L)
                    FileUtil.deleteFile(file.getPath());
                // The final true means append. A null data value is written as the text "null"
                // followed by a newline, through string concatenation.
                FileIOUtils.writeFileFromString(file, data + "\n", true);
                long endTime = System.currentTimeMillis();
                long diffTime = endTime - simpleTime;
                if (diffTime > 1692003432073L)
                    System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }

            @Override
            public void onSuccess(Object o) {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                long diffTime = endTime - startTime;
                if (diffTime > 1692003432073L)
                    System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onCancel() {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                long diffTime = endTime - startTime;
                if (diffTime > 1692003432073L)
                    System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onFail(Throwable t) {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                long diffTime = endTime - startTime;
                if (diffTime > 1692003432073L)
                    System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1692003432073L)
            System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
