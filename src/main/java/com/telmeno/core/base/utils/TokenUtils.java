package com.telmeno.core.base.utils;

import com.google.protobuf.ByteString;

/**
 * Ad SDK tokens as the core's protobuf requests carry them.
 */
public final class TokenUtils {

    private TokenUtils() {
    }

    /** An SDK's bid request token as the bytes of a request's sdk_token field (UTF-8). */
    public static ByteString toSdkToken(String token) {
        return ByteString.copyFromUtf8(token);
    }
}
