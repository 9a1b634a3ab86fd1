/*
 * Hosts the game fragment and relays EventBus events. Notify and action events go to the cocos
 * service, a refresh event swaps in a new GameFragment, and a sticky event carries a scheme to
 * open. Registration in onCreate pairs with unregistration in onDestroy. launchRewardDone is
 * written by the reward-ad result and read when the game asks for the launch status, so the answer
 * is false until a result arrives.
 */
package com.syvetor.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.syvetor.business.activity.BaseActivity;
import com.syvetor.vipgift.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DeepLinkHelper;
import unnamed.LaunchStatusEvent;
import unnamed.MainActionEvent;
import unnamed.MainNotifyEvent;
import unnamed.MainRefreshEvent;
import unnamed.MainStickyEvent;
import unnamed.RewardAdResultEvent;
import unnamed.RouterServiceManager;

/**
 * The main screen: the game, started from the launch screen with the scheme of the link or push that opened the app.
 * A long press opens the debug gate.
 */
public class MainActivity extends BaseActivity {

    private GameFragment gameFragment;
    /** Whether the launch reward-ad flow granted its reward. */
    private boolean launchRewardDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // made only when none is found; this keeps two games from running.
        gameFragment = (GameFragment) getSupportFragmentManager().findFragmentById(R.id.main_game_container);
        if (gameFragment == null) {
            gameFragment = new GameFragment();
            // commitNow attaches the fragment synchronously, so it exists before onCreate goes on.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_game_container, gameFragment).commitNow();
        }
        findViewById(R.id.main_game_container).setOnLongClickListener(v -> {
            RouterServiceManager.getInstance().getMainService().startMainActivity(this);
            return true;
        });
        // Registering delivers any pending sticky event to onStickyEvent straight away.
        EventBus.getDefault().register(this);
        // The scheme comes from an extra of the launch intent; openScheme ignores null or empty
        // values.
        openScheme(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    private void openScheme(String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            DeepLinkHelper.openDeepLink(this, scheme);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back key first; the screen handles it only when the fragment does
        // not consume it.
        if (!gameFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MainNotifyEvent event) {
        RouterServiceManager.getInstance().getCocosService().sendMessage(event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEvent(MainStickyEvent event) {
        // Removing the sticky event means its scheme opens only once and not again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        openScheme(event.getScheme());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MainRefreshEvent event) {
        // The new fragment replaces the old one in the same container; GameFragment's static bound
        // bridge lets the old fragment's teardown leave the new binding alone.
        gameFragment = new GameFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_game_container, gameFragment).commitNow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEvent(MainActionEvent event) {
        RouterServiceManager.getInstance().getCocosService().sendEvent(event.getAction());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardAdResultEvent(RewardAdResultEvent event) {
        launchRewardDone = event.isGetRewardDone();
        // The game receives the string "true" or "false".
        RouterServiceManager.getInstance().getCocosService().sendEvent(String.valueOf(event.isGetRewardDone()));
    }

    /** The game asks how the launch went: answered with the launch reward-ad flow's result, as the event told it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchStatusEvent(LaunchStatusEvent event) {
        event.getHandler().complete(String.valueOf(launchRewardDone));
    }
}
