package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import unnamed.AdLogListener;

/** Debug screen (dialog-styled in the manifest) that shows the feed ad of one ad position. */
public class FeedTestDialogActivity extends Activity {
    private static final String EXTRA_POSITION = "position";

    private AdWorker adWorker;

    public static void start(Activity activity, String position) {
        Intent intent = new Intent(activity, FeedTestDialogActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        adWorker = new AdWorker(this, new SceneAdRequest(getIntent().getStringExtra(EXTRA_POSITION)), params,
                new AdLogListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adWorker.show(FeedTestDialogActivity.this);
                    }

                    @Override
                    public void onAdFailed(String message) {
                        super.onAdFailed(message);
                        finish();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
        adWorker.load();
    }
}
