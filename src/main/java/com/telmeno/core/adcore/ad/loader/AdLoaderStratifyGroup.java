package com.telmeno.core.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The sources of one load of a position, tried one at a time in priority order: the first whose network has an ad wins;
 * a source that fails or takes longer than its waiting time gives way to the next. Runs on the main thread.
 */
public class AdLoaderStratifyGroup {

    /** The outcome of the group. */
    public interface Callback {
        void onLoaded(AdLoader loader);

        void onFailed(String message);
    }

    private final List<AdLoader> loaders;
    private final Callback callback;
    private final boolean cacheOnly;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int index = -1;
    private boolean finished;
    private Runnable timeout;

    /**
     * @param cacheOnly whether the ad goes to a cache, so that a loader that does not support caching is passed over
     */
    public AdLoaderStratifyGroup(List<AdLoader> loaders, boolean cacheOnly, Callback callback) {
        this.loaders = new ArrayList<>(loaders);
        this.cacheOnly = cacheOnly;
        this.callback = callback;
        for (AdLoader loader : this.loaders) {
            loader.attach(this);
        }
    }

    public void start() {
        next();
    }

    /** Whether a source won or every source failed. */
    public boolean isFinished() {
        return finished;
    }

    /** A source's listener heard it loaded. */
    public void onLoaded(AdLoader loader) {
        runOnMain(() -> {
            if (finished || loader != current()) {
                return;
            }
            main.removeCallbacks(timeout);
            if (cacheOnly && !loader.isSupportCache()) {
                loader.loadFailStat("does not support caching");
                loader.destroy();
                next();
                return;
            }
            finished = true;
            loader.onLoadSucceeded();
            if (loader.isBiddingMode()) {
                loader.biddingECPMWin(null);
            }
            // the bidding sources tried before it lost the auction to it
            for (AdLoader tried : loaders.subList(0, index)) {
                if (tried.isBiddingMode()) {
                    tried.biddingECPMLoss(loader);
                }
            }
            callback.onLoaded(loader);
        });
    }

    /** A source has no ad (the next is started after the caller's own bookkeeping of the failure). */
    public void loadNext(AdLoader loader) {
        main.post(() -> {
            if (finished || loader != current()) {
                return;
            }
            main.removeCallbacks(timeout);
            next();
        });
    }

    /** Stops the group: later answers are ignored. */
    public void cancel() {
        finished = true;
        main.removeCallbacks(timeout);
    }

    private AdLoader current() {
        return index >= 0 && index < loaders.size() ? loaders.get(index) : null;
    }

    private void next() {
        index++;
        if (index >= loaders.size()) {
            finished = true;
            AdLoader last = loaders.isEmpty() ? null : loaders.get(loaders.size() - 1);
            String reason = last != null && last.getLastError() != null ? last.getLastError() : "no ad";
            callback.onFailed("no source of the position has an ad (last: " + reason + ")");
            return;
        }
        AdLoader loader = loaders.get(index);
        timeout = () -> {
            if (!finished && loader == current()) {
                loader.onTimeOut();
                next();
            }
        };
        main.postDelayed(timeout, loader.bestWaiting);
        try {
            loader.load();
        } catch (RuntimeException e) {
            loader.loadFailStat(e.toString());
            loadNext(loader);
        }
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main.post(task);
        }
    }
}
