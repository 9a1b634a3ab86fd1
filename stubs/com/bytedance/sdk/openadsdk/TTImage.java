// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): a picture of a self-rendered ad, by address.
// The stand-in's ads have no pictures, so it makes none.
package com.bytedance.sdk.openadsdk;

public class TTImage {

    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
