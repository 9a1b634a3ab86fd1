/*
 * Fragment base that passes lifecycle and back presses to the Cocos service. While
 * callbackWhenResumAndPause is true, onResume and onPause each post a decoded event to it. Once
 * enableOnBackPressed(true) is called, back presses are sent to it as an event and consumed, so
 * the default handling does not run.
 */
package com.syvetor.business.fragment;

import com.syvetor.vipgift.StringDecoder;

import unnamed.CocosFragmentController;
import unnamed.RouterServiceManager;

public abstract class CocosBaseFragment extends LayoutBaseFragment implements CocosFragmentController {

    protected boolean takeOverBackPressed;
    /**
     * 是否在 fragment onResume/onPause 时进行回调，默认回调
     */
    protected boolean callbackWhenResumAndPause = true;

    @Override
    public void onResume() {
        super.onResume();
        if (callbackWhenResumAndPause) {
            postRunnable(() -> RouterServiceManager.getInstance().getCocosService().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause) {
            postRunnable(() -> RouterServiceManager.getInstance().getCocosService().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the press as handled. With the default false, the press falls
        // through to the superclass.
        if (takeOverBackPressed) {
            postRunnable(() -> RouterServiceManager.getInstance().getCocosService().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{})));
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        takeOverBackPressed = enable;
    }

    @Override
    public void callbackWhenResumAndPause(boolean flag) {
        callbackWhenResumAndPause = flag;
    }

}
