package com.telmeno.core.adcore.ad.view.media;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The frame a native ad's media (video or picture) is played in; the network puts its player into
 * {@link #getMediaContainer()}.
 */
public class MediaViewLayout extends FrameLayout {

    private final FrameLayout mediaContainer;

    public MediaViewLayout(Context context) {
        super(context);
        mediaContainer = new FrameLayout(context);
        addView(mediaContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ViewGroup getMediaContainer() {
        return mediaContainer;
    }
}
