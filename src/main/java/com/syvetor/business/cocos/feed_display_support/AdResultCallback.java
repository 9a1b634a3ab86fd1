package com.syvetor.business.cocos.feed_display_support;

/**
 * Hands an ad's status (a JSON text: the ad id and its status code) back to the game.
 */
public interface AdResultCallback {

    void call(String result);
}
