// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): ad loaders and bidding tokens. No network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * The token a server-to-server bid request carries: made from the slot's code id, the ad type and whether an express
     * ad is wanted; "" for a slot without a code id.
     */
    public String getBiddingToken(AdSlot slot, boolean express, int adType) {
        if (TextUtils.isEmpty(slot.codeId)) {
            return "";
        }
        return slot.codeId + ":" + adType + ":" + (express ? 1 : 0);
    }
}
