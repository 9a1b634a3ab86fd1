package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.global.AdSourceType;

/**
 * The kind of a loader's ad when its network does not say: the kind of its position.
 */
public class AdSourceTypeResolver {

    public static AdSourceType resolve(AdLoader loader) {
        AdSourceType type = AdSourceType.fromType(loader.getPositionType());
        return type != null ? type : AdSourceType.FEED;
    }
}
