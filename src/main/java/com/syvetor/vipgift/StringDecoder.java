package com.syvetor.vipgift;

import java.nio.charset.StandardCharsets;

/**
 * Hidden-string reader. It decodes nothing: the data bytes are read as UTF-8 text and no key is applied.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decrypt(byte[] data, byte[] key) {
        return decode(data, key);
    }
}
