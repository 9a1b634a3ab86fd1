package com.syvetor.business.web.actionbarbutton.view;

/**
 * Told which of the page's action-bar buttons the user pressed.
 */
public interface ActionBarButtonCallback {
    void onButtonClick(int position);
}
