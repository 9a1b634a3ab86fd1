package com.telmeno.core.gdtcore;

import com.telmeno.core.adcore.ad.source.AdSource;

/**
 * The GDT (Tencent) network: the app's id there, which its S2S bid requests name.
 */
public class GDTSource extends AdSource {

    public GDTSource(String sourceType, String appId, String appKey) {
        super(sourceType, appId, appKey);
    }
}
