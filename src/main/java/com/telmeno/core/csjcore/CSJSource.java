package com.telmeno.core.csjcore;

import com.telmeno.core.adcore.ad.source.AdSource;

/**
 * The CSJ (Pangle) network: the app's id there. Its loaders ({@code unnamed.CsjAdLoaderFactory}) bid through the app's
 * bid server and load through the CSJ SDK.
 */
public class CSJSource extends AdSource {

    public CSJSource(String sourceType, String appId, String appKey) {
        super(sourceType, appId, appKey);
    }
}
