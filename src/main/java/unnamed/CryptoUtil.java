/*
 * Turns strings into Base64 text of compressed bytes and back. encryptString encodes the string
 * with a charset name from StringDecoder, compresses the bytes through encrypt and Base64-encodes
 * the result with Base64.DEFAULT. decryptString undoes these steps in reverse order. Each method
 * times itself with System.currentTimeMillis and prints the elapsed milliseconds only when they
 * exceed a fixed constant.
 */
package unnamed;

import android.util.Base64;

import com.syvetor.base.utils.ByteCompressor;
import com.syvetor.vipgift.StringDecoder;

import java.io.UnsupportedEncodingException;

public class CryptoUtil {

    /**
     * Compresses the whole array in one call to ByteCompressor.compress, with the second argument
     * fixed at 1.
     */
    public static byte[] encrypt(byte[] inBytes) {
            long start = System.currentTimeMillis();
            byte[] result = ByteCompressor.compress(inBytes , 1);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1692003432104L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        return result;
    }

    /**
     * Undoes encrypt by handing the bytes to ByteCompressor.decompress and returning its result.
     */
    public static byte[] decrypt(byte[] inBytes) {
            long start = System.currentTimeMillis();
            byte[] result = ByteCompressor.decompress(inBytes);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1692003432104L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        return result;
    }

    public static String encryptString(String in) {
        long start = System.currentTimeMillis();
        String  str;
        try {
            // The charset name comes from StringDecoder, and decryptString uses the same call, so
            // both directions read the text the same way; a null input throws NullPointerException
            // here.
            byte[] inBytes = in.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{}));
            str = Base64.encodeToString(encrypt(inBytes), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1692003432104L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // An unsupported charset name prints the stack trace and returns null, so callers must
            // check for null.
            return null;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003432104L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    public static String decryptString(String in) {
        long start = System.currentTimeMillis();
        String str;
        try {
            // Invalid Base64 makes Base64.decode throw an unchecked exception, which this catch
            // does not handle.
            byte[] inBytes = Base64.decode(in, Base64.DEFAULT);
            str = new String(decrypt(inBytes),StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1692003432104L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003432104L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    public static void main(String[] args) {
        long start = System.currentTimeMillis();
        // The input to decryptString is built by StringDecoder, and the decrypted text is printed.
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        System.out.println(decryptString(str));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003432104L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
