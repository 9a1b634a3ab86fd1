package com.syvetor.business.router.cocos;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The game engine's side of the bridge: the app sends the game a message (a script result) or an event.
 */
public interface ICocosService extends IProvider {

    void sendMessage(String message);

    void sendEvent(String event);
}
