/*
 * Shows each full-screen ad as its own activity. The listener is kept in a static map under a
 * counter id that the intent carries, and onCreate removes it from the map. A recreated screen
 * therefore finds no entry and finishes at once.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared plumbing of the ad SDK stand-ins: the plain full-screen screen a full-screen ad kind (splash, interstitial, reward
 * or full-screen video) shows as. Closing the placeholder finishes it.
 */
public class AdActivity extends Activity {

    private static final String EXTRA_ID = "standin.ad";
    private static final String EXTRA_TITLE = "standin.title";
    private static final String EXTRA_VIDEO = "standin.video";
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final Map<Integer, AdPlaceholder.Listener> PENDING = new HashMap<>();

    /** Starts the screen for one ad; the listener hears the user's acts on it. */
    public static void show(Context context, String title, boolean video, AdPlaceholder.Listener listener) {
        int id = NEXT_ID.incrementAndGet();
        synchronized (PENDING) {
            PENDING.put(id, listener);
        }
        Intent intent = new Intent(context, AdActivity.class)
                .putExtra(EXTRA_ID, id).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_VIDEO, video);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdPlaceholder.Listener listener;
        synchronized (PENDING) {
            listener = PENDING.remove(getIntent().getIntExtra(EXTRA_ID, -1));
        }
        if (listener == null) {
            finish();
            return;
        }
        setContentView(AdPlaceholder.create(this, getIntent().getStringExtra(EXTRA_TITLE),
                getIntent().getBooleanExtra(EXTRA_VIDEO, false), new AdPlaceholder.Listener() {
                    @Override
                    public void onShow() {
                        listener.onShow();
                    }

                    @Override
                    public void onClick() {
                        listener.onClick();
                    }

                    @Override
                    public void onClose() {
                        finish();
                        listener.onClose();
                    }

                    @Override
                    public void onComplete() {
                        listener.onComplete();
                    }
                }));
    }
}
