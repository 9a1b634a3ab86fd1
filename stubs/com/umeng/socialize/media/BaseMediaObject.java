// Stand-in for Umeng share (com.umeng.socialize): common part of the media a share carries.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected String mTitle;
    protected String mDescription;
    protected UMImage mThumb;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
