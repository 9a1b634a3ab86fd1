package com.telmeno.core.encode;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The encoding of the bodies of the core's signed requests, and the signature of their header.
 */
public class EncodeUtils {

    /** The text's UTF-8 bytes, Base64-encoded (no line breaks). */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The text {@link #encode} made. */
    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * The signature of a header: SHA-256 (lower-case hex) of its entries sorted by name, as name=value joined by '&'.
     */
    public static String sign(JSONObject header) {
        List<String> names = new ArrayList<>();
        for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
            names.add(keys.next());
        }
        Collections.sort(names);
        StringBuilder source = new StringBuilder();
        for (String name : names) {
            if (source.length() > 0) {
                source.append('&');
            }
            source.append(name).append('=').append(header.opt(name));
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
