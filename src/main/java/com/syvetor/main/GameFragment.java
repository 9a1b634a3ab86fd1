/*
 * Hosts the game. onCreateView stacks the engine's GL view and a full-size ad layer in a
 * FrameLayout and binds a new bridge to that view; onDestroyView destroys that bridge. The static
 * boundBridge records the most recently bound bridge. A refresh creates a new fragment before the
 * old view is destroyed, so the old fragment destroys only its own bridge and leaves the shared
 * binding in place.
 */
package com.syvetor.main;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvetor.business.cocos.bridge.CocosBridgeHandle;
import com.syvetor.business.cocos.bridge_interface.CocosInterfaceImpl;
import com.syvetor.business.fragment.CocosBaseFragment;
import com.syvetor.business.view.FeedAdContainerView;

import standin.GameEngine;
import unnamed.GameHost;

/**
 * The game on the main screen: the engine's view with the ad layer over it.
 */
public class GameFragment extends CocosBaseFragment implements GameHost {

    private GLSurfaceView gameView;
    private FeedAdContainerView adContainer;
    private CocosInterfaceImpl bridge;
    /** The bridge the game talks to; a new game screen (a refresh) binds its own before the old one goes. */
    private static CocosInterfaceImpl boundBridge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        gameView = GameEngine.createView(inflater.getContext());
        adContainer = new FeedAdContainerView(inflater.getContext());
        root.addView(gameView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The ad layer is added after the game view, so it draws on top of it.
        root.addView(adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        bridge = new CocosInterfaceImpl(this);
        CocosBridgeHandle.bindBridge(bridge, gameView);
        boundBridge = bridge;
        return root;
    }

    @Override
    public void onDestroyView() {
        bridge.destroy();
        // The shared handle is recycled only if no newer fragment has bound since; otherwise this
        // teardown would unbind the replacement's bridge.
        if (boundBridge == bridge) {
            CocosBridgeHandle.recycle();
            boundBridge = null;
        }
        super.onDestroyView();
    }

    @Override
    public FeedAdContainerView getAdContainer() {
        return adContainer;
    }

    @Override
    public void postToGame(Runnable runnable) {
        // queueEvent runs the task on the GL render thread, not on the UI thread.
        gameView.queueEvent(runnable);
    }
}
