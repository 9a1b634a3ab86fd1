package com.syvetor.business.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: a say in the back key, and work posted to the main thread.
 */
public class LayoutBaseFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Whether the fragment handled the back key. */
    public boolean onBackPressed() {
        return false;
    }

    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }
}
