// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): a self-rendered (native) ad's data.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTNativeAd extends StandinAd {

    TTNativeAd(Context context, AdSlot slot, String requestId) {
        super(context, slot, requestId);
    }

    /** Nothing to release: a self-rendered ad has no view of its own here. */
    public void destroy() {
    }
}
