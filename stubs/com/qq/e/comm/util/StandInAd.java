// Stand-in for the GDT ad SDK (com.qq.e): plumbing the stand-in's ad classes share (no class of the SDK itself).
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import standin.AdPlaceholder;

/**
 * One ad of one placement: answers its load on the main looper, shows as a placeholder in a container, and
 * keeps the request id and the bid notices the app sent it. No network.
 */
public final class StandInAd {

    /** Error code of a load whose placement id is empty (the SDK's code for a wrong parameter). */
    public static final int INVALID_PLACEMENT = 4001;
    /** What getECPM answers: the stand-in's ads carry no price of their own. */
    public static final int NO_PRICE = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    private final String kind;
    private final String placementId;
    private String requestId;
    private int winPrice = NO_PRICE;
    private int lossPrice = NO_PRICE;
    private int lossReason;
    private String lossAdnId;

    public StandInAd(String kind, String placementId) {
        this.kind = kind;
        this.placementId = placementId;
    }

    public static void post(Runnable action) {
        MAIN.post(action);
    }

    /** Answers a load on the main looper: fails for an empty placement id, else gives the ad a request id. */
    public void load(Runnable onLoaded, Consumer<AdError> onFailed) {
        post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                onFailed.accept(new AdError(INVALID_PLACEMENT, "empty placement id"));
                return;
            }
            requestId = placementId + "#" + REQUESTS.incrementAndGet();
            onLoaded.run();
        });
    }

    /** Shows the ad as a placeholder in the container, laid out by the params (null: the container's own). */
    public View showIn(ViewGroup container, ViewGroup.LayoutParams params, boolean video, AdPlaceholder.Listener acts) {
        View placeholder = AdPlaceholder.create(container.getContext(), title(), video, acts);
        if (params == null) {
            container.addView(placeholder);
        } else {
            container.addView(placeholder, params);
        }
        return placeholder;
    }

    /** Takes a shown view off the screen; false when it was not on it. */
    public static boolean remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
            return true;
        }
        return false;
    }

    /** The words the ad's placeholder shows: its kind and placement. */
    public String title() {
        return "GDT " + kind + " " + placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public Map<String, Object> extraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        return info;
    }

    public void win(int price) {
        winPrice = price;
    }

    public void loss(int price, int reason, String adnId) {
        lossPrice = price;
        lossReason = reason;
        lossAdnId = adnId;
    }

    public int getWinPrice() {
        return winPrice;
    }

    public int getLossPrice() {
        return lossPrice;
    }

    public int getLossReason() {
        return lossReason;
    }

    public String getLossAdnId() {
        return lossAdnId;
    }
}
