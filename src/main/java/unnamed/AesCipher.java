/*
 * Encrypts and decrypts strings with a symmetric cipher, carrying the ciphertext as Base64 text.
 * Both methods require a key of exactly 16 characters and use its bytes as the raw key; the cipher
 * and key algorithm names come from decoded strings. On a null or wrong-length key, or on any
 * exception from the cipher, both methods return an empty string instead of throwing. Callers
 * therefore can't tell a failure from an empty result.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.syvetor.vipgift.StringDecoder;

public class AesCipher {

    /**
     * Takes the key first and the content second, the reverse of decrypt's argument order.
     */
    public static String encrypt(String key, String content) {
        long currentTime = System.currentTimeMillis();
        if (key == null) {
            System.out.print(StringDecoder.decode(new byte[]{},new byte[]{}));
            long elapsed = System.currentTimeMillis() - currentTime;
            if (elapsed > 1692003432845L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return "";
        } else if (key.length() != 16) {
            System.out.print(StringDecoder.decode(new byte[]{},new byte[]{}));
            long elapsed = System.currentTimeMillis() - currentTime;
            if (elapsed > 1692003432845L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return "";
        } else {
            try {
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{},new byte[]{}));
                SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), StringDecoder.decode(new byte[]{},new byte[]{}));
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
                // Both key.getBytes() and content.getBytes() use the platform default charset. A
                // null content throws here and the catch turns it into "".
                byte[] doFinal = cipher.doFinal(content.getBytes());
                // NO_WRAP keeps the output on one line and matches the NO_WRAP decode in decrypt.
                String addCiphertext = Base64.encodeToString(doFinal, Base64.NO_WRAP);
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1692003432845L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return addCiphertext;
            } catch (Exception unused) {
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1692003432845L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return "";
            }
        }
    }

    /**
     * Takes the Base64 content first and the key second, unlike encrypt.
     */
    public static String decrypt(String content, String key) {
        long currentTime = System.currentTimeMillis();
        if (key == null) {
            System.out.print(StringDecoder.decode(new byte[]{},new byte[]{}));
            long elapsed = System.currentTimeMillis() - currentTime;
            if (elapsed > 1692003432845L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return "";
        } else if (key.length() != 16) {
            System.out.print(StringDecoder.decode(new byte[]{},new byte[]{}));
            long elapsed = System.currentTimeMillis() - currentTime;
            if (elapsed > 1692003432845L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return "";
        } else {
            byte[] byteArray;
            try {
                // The key is encoded as UTF-8 here, while encrypt uses the default charset; the
                // two match on Android, where the default is UTF-8.
                byteArray = key.getBytes(StandardCharsets.UTF_8);
                SecretKeySpec secretKeySpec = new SecretKeySpec(byteArray, StringDecoder.decode(new byte[]{},new byte[]{}));
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{},new byte[]{}));
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                // Malformed Base64 throws IllegalArgumentException, and a wrong key or damaged
                // ciphertext fails in doFinal; both end in the catch with "".
                byte[] doFinal = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
                // Decoding by charset name declares UnsupportedEncodingException, which the
                // surrounding catch also absorbs.
                String showPlaintext = new String(doFinal, StandardCharsets.UTF_8.name());
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1692003432845L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return showPlaintext;
            } catch (Exception unused) {
                long elapsed = System.currentTimeMillis() - currentTime;
                if (elapsed > 1692003432845L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return "";
            }
        }
    }
}
