/* Stand-in for the Baidu ad SDK (com.baidu.mobads): the options of one ad request (size, custom and extra values). */
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public final class RequestParameters {

    final int width;
    final int height;
    final Map<String, String> custExt;
    final Map<String, String> extras;

    private RequestParameters(Builder builder) {
        width = builder.width;
        height = builder.height;
        custExt = builder.custExt;
        extras = builder.extras;
    }

    public static final class Builder {
        private int width;
        private int height;
        private final Map<String, String> custExt = new HashMap<>();
        private final Map<String, String> extras = new HashMap<>();

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder addCustExt(String key, String value) {
            custExt.put(key, value);
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
