package com.syvetor.business.cocos.bridge_interface;

import android.app.Activity;

import unnamed.GameHost;

/**
 * Base of the game bridge: the screen that shows the game, until the bridge is destroyed.
 */
public class CocosBridgeBase {

    protected GameHost mGamePage;

    public CocosBridgeBase(GameHost gamePage) {
        mGamePage = gamePage;
    }

    public Activity getActivity() {
        return mGamePage == null ? null : mGamePage.getActivity();
    }

    public void destroy() {
        mGamePage = null;
    }
}
