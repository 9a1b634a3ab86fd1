package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Intent;

/** Debug screen (dialog-styled in the manifest) that shows the feed ad of one ad position, as SplashTestActivity does. */
public class FeedTestDialogActivity extends SplashTestActivity {

    public static void start(Activity activity, String position) {
        activity.startActivity(new Intent(activity, FeedTestDialogActivity.class).putExtra(EXTRA_POSITION, position));
    }
}
