package com.syvetor.vipgift;

/**
 * The hidden-string reader under its obfuscated name: hands on to {@link StringDecoder}.
 */
public final class d {

    private d() {
    }

    public static String a(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }
}
