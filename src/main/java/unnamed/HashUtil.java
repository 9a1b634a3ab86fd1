/*
 * Computes message digests of file contents or of strings and returns them as hex text. digestFile
 * maps the whole file read-only into memory and feeds it to MessageDigest, and digestString hashes
 * the string's bytes. Both pass the digest to toHex, which uses byteToHex to turn each byte into
 * two HEX_DIGITS entries. Any failure is printed and the method returns null.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class HashUtil {
    // 16 entries, indexed by nibble value
    private static final String[] HEX_DIGITS = { StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) };

    /**
     * Returns null on any exception, such as a missing file or an unknown algorithm name. An empty
     * file maps zero bytes, so the result is the digest of empty input.
     */
    public static String digestFile(File f) {
        long startTime = System.currentTimeMillis();
        String ret = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            // The mapped range is fixed at the length the file has right now.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, f.length());
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            messageDigest.update(byteBuffer);
            ret = toHex(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on both success and failure. An error while
            // closing is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1692003432072L)
            System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ret;
    }

    /**
     * A null argument makes new String throw, and the catch leaves ret null. getBytes uses the
     * platform default charset, so the digest of non-ASCII text depends on that charset.
     */
    public static String digestString(String raw) {
        long startTime = System.currentTimeMillis();
        String ret = null;
        try {
            ret = new String(raw);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ret = toHex(md.digest(ret.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1692003432072L)
            System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ret;
    }

    /**
     * Appends two HEX_DIGITS entries per byte, in input order. A null array throws here, because
     * this method has no catch.
     */
    public static String toHex(byte[] digestBytes) {
        long startTime = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digestBytes.length; i++)
            sb.append(byteToHex(digestBytes[i]));
        String str = sb.toString();
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1692003432072L)
            System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return str;
    }

    /**
     * Worked case: byte -1 becomes 255, giving d1 = 15 and d2 = 15. Byte 58 gives d1 = 3 and d2 =
     * 10.
     */
    private static String byteToHex(byte b) {
        int b2 = (int)b;
        long startTime = System.currentTimeMillis();
        // Java bytes are signed (-128..127), so adding 256 maps negatives into 0..255, which keeps
        // both indexes within 0..15.
        if (b2 < 0)
            b2 += 256;
        int d1 = b2 / 16;
        int d2 = b2 % 16;
        String str = HEX_DIGITS[d1] + HEX_DIGITS[d2];
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1692003432072L)
            System.out.println(diffTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return str;
    }
}
