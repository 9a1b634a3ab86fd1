package com.telmeno.core.sigmobcore;

import com.telmeno.core.adcore.ad.source.AdSource;

/**
 * The Sigmob network: the app's id there and the key that signs its bid notices.
 */
public class SigmobSource extends AdSource {

    public SigmobSource(String sourceType, String appId, String appKey) {
        super(sourceType, appId, appKey);
    }

    public String getSigmobAppKey() {
        return getAppKey();
    }
}
