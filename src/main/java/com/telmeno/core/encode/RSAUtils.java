package com.telmeno.core.encode;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with Base64-encoded keys (X.509 public, PKCS#8 private), PKCS#1 padding, in blocks so that text of any length
 * fits. Each call answers null when the key or the data can't be used.
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final int PADDING_BYTES = 11;

    /** The UTF-8 text encrypted with the public key, Base64-encoded (no line breaks). */
    public static String encryptByPublic(String data, String publicKey) {
        try {
            Key key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            byte[] out = run(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8),
                    blockSize(key) - PADDING_BYTES);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The Base64 cipher text decrypted with the private key, as UTF-8 text. */
    public static String decryptByPrivate(String data, String privateKey) {
        try {
            Key key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            byte[] out = run(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.DEFAULT), blockSize(key));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static int blockSize(Key key) {
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] run(int mode, Key key, byte[] input, int chunk) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += chunk) {
            out.write(cipher.doFinal(input, offset, Math.min(chunk, input.length - offset)));
        }
        return out.toByteArray();
    }
}
