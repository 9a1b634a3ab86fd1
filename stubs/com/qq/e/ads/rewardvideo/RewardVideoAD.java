// Stand-in for the GDT ad SDK (com.qq.e): a reward video, shown as a standin.AdActivity; watching it to the end
// rewards. No network.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.StandInAd;

import java.util.HashMap;
import java.util.Map;

import standin.AdActivity;
import standin.AdPlaceholder;

public class RewardVideoAD {

    private final Context context;
    private final RewardVideoADListener listener;
    private final StandInAd ad;
    private boolean shown;
    private boolean rewarded;

    public RewardVideoAD(Context context, String placementId, RewardVideoADListener listener) {
        this(context, placementId, listener, true, null);
    }

    public RewardVideoAD(Context context, String placementId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, placementId, listener, volumeOn, null);
    }

    /** The stand-in plays no sound; the token names the ad an S2S bid won, and it has the same one ad either way. */
    public RewardVideoAD(Context context, String placementId, RewardVideoADListener listener, boolean volumeOn,
                         String token) {
        this.context = context;
        this.listener = listener;
        this.ad = new StandInAd("reward video", placementId);
    }

    /** The stand-in calls no reward server. */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        ad.load(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        }, listener::onError);
    }

    public void showAD() {
        shown = true;
        AdActivity.show(context, ad.title(), true, AdPlaceholder.acts(() -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, listener::onADClose, () -> {
            listener.onVideoComplete();
            if (!rewarded) {
                rewarded = true;
                Map<String, Object> info = new HashMap<>();
                info.put("transId", ad.getRequestId());
                listener.onReward(info);
            }
        }));
    }

    public boolean hasShown() {
        return shown;
    }

    public int getECPM() {
        return StandInAd.NO_PRICE;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExtraInfo() {
        return ad.extraInfo();
    }

    public void sendWinNotification(int price) {
        ad.win(price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        ad.loss(price, reason, adnId);
    }
}
