/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk): one ad request (position id, count, width, reward data, S2S bid answer). */
package com.kwad.sdk.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public final class KsScene {

    final long posId;
    final int adNum;
    final int width;
    final Map<String, String> rewardCallbackExtraData;
    final String bidResponse;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
        width = builder.width;
        rewardCallbackExtraData = builder.rewardCallbackExtraData;
        bidResponse = builder.bidResponse;
    }

    /** The words the placeholder of an ad of this request shows. */
    String title() {
        return "Kuaishou ad " + posId;
    }

    /** The bid price (in cents) of the S2S bid answer the app handed back, or 0 when it handed back none. */
    long bidEcpm() {
        if (bidResponse == null || bidResponse.isEmpty()) {
            return 0;
        }
        try {
            return findBidEcpm(new JSONObject(bidResponse));
        } catch (JSONException e) {
            return 0;
        }
    }

    private static long findBidEcpm(Object node) {
        if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            return array.length() > 0 ? findBidEcpm(array.opt(0)) : 0;
        }
        if (!(node instanceof JSONObject)) {
            return 0;
        }
        JSONObject object = (JSONObject) node;
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.replace("_", "").equalsIgnoreCase("bidEcpm")) {
                return object.optLong(key);
            }
            long found = findBidEcpm(object.opt(key));
            if (found != 0) {
                return found;
            }
        }
        return 0;
    }

    public static final class Builder {
        private final long posId;
        private int adNum = 1;
        private int width;
        private Map<String, String> rewardCallbackExtraData;
        private String bidResponse;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> rewardCallbackExtraData) {
            this.rewardCallbackExtraData = rewardCallbackExtraData;
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            this.bidResponse = bidResponse;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
