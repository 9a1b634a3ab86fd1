/*
 * Reads and writes small text, byte and bitmap files, reads asset text, turns a plain or gzipped
 * byte array into a string, and deletes directory trees. Most public methods catch their own
 * exceptions, print the stack trace and report failure through a null, false or partial result
 * instead of throwing. The writers call prepareFile first, so missing parent directories and the
 * target file exist before a stream opens. Opened streams are released in finally blocks through
 * closeQuietly.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public class FileUtils {

    /**
     * Returns null for an empty path or a file that does not exist. Otherwise it returns the lines
     * joined with no separator, so "a\nb" reads back as "ab". A read error returns whatever was
     * read before it. Decoding uses the platform default charset.
     */
    public static  String readTextFile(String filePath) {
        String ret = null;
        if (TextUtils.isEmpty(filePath))
            return ret;

        File file = new File(filePath);
        if (file.exists() == false) {
            return ret;
        }

        StringBuilder sb = new StringBuilder();
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file));
            bufferedReader = new BufferedReader(reader);
            String content = "";
            while ((content = bufferedReader.readLine()) != null) {
                sb.append(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
            closeQuietly(bufferedReader);
        }
        ret = sb.toString();
        return ret;
    }

    /**
     * Joins lines the same way as readTextFile, but opens the path inside the app's assets. A
     * missing asset is caught and gives an empty string, not null.
     */
    public static  String readAssetText(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath))
            return null;

        StringBuilder sb = new StringBuilder();
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            reader = new InputStreamReader(context.getResources().getAssets().open(filePath));
            bufferedReader = new BufferedReader(reader);
            String content = "";
            while ((content = bufferedReader.readLine()) != null) {
                sb.append(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
            closeQuietly(bufferedReader);
        }
        return sb.toString();
    }

    /**
     * data must hold at least two bytes, because the header is read before the try block and a
     * shorter array throws out of the method.
     */
    public static  String decompressToString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        byte[] header = new byte[2];
        header[0] = data[0];
        header[1] = data[1];
        // For a gzip header: 0x1f << 8 gives 0x1f00, 0x8b & 0xff gives 0x8b, and the OR gives
        // 0x1f8b. The mask stops the negative second byte from sign-extending over the high bits.
        int magic = (header[0] << 8 | header[1] & 0xff);
        // GZIP streams start with the bytes 1f 8b
        boolean ungzip = (magic == 0x1f8b);

        InputStream inputStream = null;
        try {
            // Data without the gzip header is read as plain UTF-8 text straight from the same
            // array.
            inputStream = new ByteArrayInputStream(data);
            if (ungzip) {
                inputStream = new GZIPInputStream(inputStream);
            }

            // Lines are joined with no separator, as in readTextFile. 1000 is the reader's buffer
            // size in characters.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 1000);
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        return sb.toString();
    }

    /**
     * An empty content string returns false without touching the file. When append is false, an
     * existing file is truncated before writing.
     */
    public static  boolean writeTextFile(String filePath, String content, boolean append) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(content))
            return false;

        boolean ret = false;
        FileWriter fileWriter = null;
        try {
            // Creates any missing parent directories so that FileWriter can open a new path.
            prepareFile(filePath);
            fileWriter = new FileWriter(filePath, append);
            fileWriter.write(content);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileWriter);
        }

        return ret;
    }

    /**
     * Unlike writeTextFile, an empty but non-null array is accepted and still creates the file
     * through prepareFile.
     */
    public static  boolean writeBytesToFile(byte[] bytes, String filePath, boolean append) {
        if (bytes == null || TextUtils.isEmpty(filePath))
            return false;

        boolean ret = false;
        FileOutputStream outputStream = null;
        try {
            File tmpFile = prepareFile(filePath);
            outputStream = new FileOutputStream(tmpFile, append);
            outputStream.write(bytes);
            outputStream.flush();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(outputStream);
        }
        return ret;
    }

    /**
     * Writes at quality 100 and replaces any existing file. The result is the value returned by
     * compress, or false if the stream could not be opened.
     */
    public static  boolean saveBitmap(Bitmap bitmap, String file, Bitmap.CompressFormat format) {
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(file) || format == null)
            return false;
        boolean ret = false;
        FileOutputStream outputStream = null;
        try {
            prepareFile(file);
            outputStream = new FileOutputStream(file);
            ret = bitmap.compress(format, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(outputStream);
        }
        return ret;
    }

    /**
     * Creates the parent directories and an empty file when they are absent, leaving any existing
     * content untouched. Returns null for an empty path or when creation throws.
     */
    public static  File prepareFile(String file) {
        if (TextUtils.isEmpty(file))
            return null;
        try {
            File tmpFile = new File(file);
            File dir = tmpFile.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }
            return tmpFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Errors on close are printed and swallowed, so a failed close cannot replace a result that
     * was already computed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The contents go first because File.delete does not remove a non-empty directory. For a plain
     * file, deleteDirectoryContents returns false at once and the file itself is then deleted.
     */
    public static void deleteFile(String url) {
        try {
            deleteDirectoryContents(url);
            File file = new File(url);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     * @return boolean Returns "true" if at least one subdirectory was found and deleted.
     */
    public static boolean deleteDirectoryContents(String dir) {
        // Returns false for a missing path or a plain file. Otherwise it walks the directory's
        // direct entries.
        File file = new File(dir);
        boolean deleted = false;

        // 目录不存在返回false
        if (!file.exists()) {
            return false;
        } else {
            // 判断是否为目录
            if (file.isDirectory()) {
                // 遍历目录
                String[] files = file.list();

                File temp = null;
                for (String filename : files) {
                    // The separator check avoids a doubled separator: "/a/" with "b" gives "/a/b",
                    // and "/a" with "b" also gives "/a/b".
                    if (dir.endsWith(File.separator)) {
                        temp = new File(dir + filename);
                    } else {
                        temp = new File(dir + File.separator + filename);
                    }
                    // 是文件，删除文件
                    if (temp.isFile()) {
                        temp.delete();
                    }
                    // 是目录，递归删除
                    if (temp.isDirectory()) {
                        // These recursive paths join dir and filename with a decoded string, not
                        // with the separator logic above. deleteFile then recurses into the
                        // subdirectory again before deleting it.
                        deleteDirectoryContents(dir + StringDecoder.decode(new byte[]{}, new byte[]{}) + filename);// 删除子目录下的文件
                        deleteFile(dir + StringDecoder.decode(new byte[]{}, new byte[]{}) + filename);// 删除空目录
                        // Set whenever a subdirectory is met, whatever the outcome of its
                        // deletion. Plain files never set it.
                        deleted = true;
                    }
                }
            } else {
                return false;
            }
        }
        return deleted;
    }
}
