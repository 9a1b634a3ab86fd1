/*
 * Compresses strings to bytes and back in two formats. zip and unzip wrap the text as one entry of
 * an in-memory zip archive, while deflate and inflate use Deflater and Inflater directly. All four
 * convert text with the shared charset field, so a pair round-trips only when the same format and,
 * for deflate, the matching wrap flag are used. Failures are printed and turned into null rather
 * than thrown.
 */
package com.syvetor.base.utils;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Single charset used for every string-to-byte conversion in both directions.
     */
    public final static String charset = StringDecoder.decode(new byte[]{  }, new byte[]{  });

    /**
     * 压缩
     *
     * @param json 内容
     * @return 压缩后的数据
     */
    public static byte[] zip(String json) {
        // Empty or null text returns null instead of an empty archive.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        ZipOutputStream zs = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            //内存中的一个可变大小的字节缓冲区
            zs = new ZipOutputStream(byteArrayOutputStream);
            // Exactly one entry holds the whole text, matching unzip, which reads only the first
            // entry.
            ZipEntry zipEntry = new ZipEntry(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
            zs.putNextEntry(zipEntry);
            byte[] rawData = json.getBytes(charset);
            zs.write(rawData);
            zs.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (zs != null) {
                try {
                    zs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 读取数据前须先关闭 ZipOutputStream，以写完压缩数据
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 压缩数据还原
     *
     * @param bytes 数据
     * @return 解压后的内容
     */
    public static String unzip(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        ZipInputStream zi = null;
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        String json = null;
        try {
            baos = new ByteArrayOutputStream();
            bais = new ByteArrayInputStream(bytes);
            zi = new ZipInputStream(bais);
            // If the archive has no entry, read returns -1 at once and an empty string results.
            zi.getNextEntry();

            byte[] buf = new byte[1024];
            int num;
            while ((num = zi.read(buf)) != -1) {
                baos.write(buf, 0, num);
            }

            // An IOException here or above leaves json null, which is then returned.
            json = baos.toString(charset);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zi != null) {
                try {
                    zi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    public static byte[] deflate(String saveJson, int type, boolean isZip) {
        if (TextUtils.isEmpty(saveJson)) {
            return null;
        }
        try {
            // The output buffer is the input length plus 10 plus a quarter of it rounded up; for
            // example, 100 bytes gives 135. One deflate call writes into it, and the result is
            // trimmed to the written length.
            Double margin = Math.ceil(saveJson.getBytes(charset).length * 0.25f);
            byte[] result = new byte[saveJson.getBytes(charset).length + 10 + margin.intValue()];
            // type is the compression level, and isZip is Deflater's nowrap flag, so true produces
            // raw deflate data without the zlib header and checksum.
            Deflater compresser = new Deflater(type, isZip);
            compresser.setInput(saveJson.getBytes(charset));
            compresser.finish();
            int compressedLength = compresser.deflate(result);
            // end releases the Deflater's native resources once the single call is done.
            compresser.end();
            return Arrays.copyOf(result, compressedLength);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String inflate(byte[] in, int type, boolean nowrap) {
        if (in == null) {
            return null;
        }
        try {
            // nowrap must match the isZip flag used by deflate, or inflation fails and null is
            // returned.
            Inflater inflater = new Inflater(nowrap);
            inflater.setInput(in);
            // Output is pulled in 2955-byte chunks until inflate returns 0, which happens once the
            // stream is finished or needs more input.
            byte[] result = new byte[2955];
            ByteArrayOutputStream inflated = new ByteArrayOutputStream();
            int inflatedLength;
            while ((inflatedLength = inflater.inflate(result)) > 0) {
                inflated.write(result, 0, inflatedLength);
            }
            inflater.end();
            return new String(inflated.toByteArray(), charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
