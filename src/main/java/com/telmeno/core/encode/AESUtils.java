package com.telmeno.core.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the values the core sends in the clear otherwise (device id, coin amounts).
 */
public class AESUtils {

    static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /** The 128-bit key the core shares with its server. */
    static final byte[] KEY = "tm.core.net.key!".getBytes(StandardCharsets.UTF_8);

    /** The text encrypted and Base64-encoded (no line breaks). */
    public static String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
