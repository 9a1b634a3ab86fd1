/*
 * Debug activity that reads an ad position from its intent and loads that position's ad through an
 * AdWorker into a frame filling the screen. It shows the ad as soon as it loads, and it finishes
 * when loading fails, showing fails or the ad closes. FeedTestDialogActivity reuses this same flow
 * for its own screen.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import unnamed.AdLogListener;

/** Debug screen that loads the splash ad of one ad position full screen and closes when the ad ends. */
public class SplashTestActivity extends Activity {
    static final String EXTRA_POSITION = "position";

    private AdWorker adWorker;

    public static void start(Context context, String position) {
        Intent intent = new Intent(context, SplashTestActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        // A context that is not an activity has no task to start into, so Android needs NEW_TASK
        // here. Without it, starting from an application context throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        // The frame set as the content view is the container the worker draws the ad into.
        params.setBannerContainer(container);
        adWorker = new AdWorker(this, new SceneAdRequest(getIntent().getStringExtra(EXTRA_POSITION)), params,
                new AdLogListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adWorker.show(SplashTestActivity.this);
                    }

                    @Override
                    public void onAdFailed(String message) {
                        super.onAdFailed(message);
                        finish();
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        finish();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
        // Load is called only after adWorker is assigned, because the listener's onAdLoaded reads
        // that field to show the ad.
        adWorker.load();
    }
}
