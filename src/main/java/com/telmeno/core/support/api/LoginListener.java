package com.telmeno.core.support.api;

/**
 * Hears that the user confirmed leaving the game.
 */
public interface LoginListener {

    void onExitConfirmed();
}
