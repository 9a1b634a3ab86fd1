/*
 * Receives ad lifecycle callbacks (load, failure, click, show, skip, close, video finish, reward
 * and extra-reward events) without acting on any of them. Each callback ignores its arguments and
 * only reads the clock twice, printing the difference with a decoded suffix when it exceeds a
 * fixed threshold. The class keeps no fields, so instances share no state and the callbacks can
 * arrive in any order or be repeated without effect.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

/**
 * Stateless, so one instance can be registered with several ads at once; every override follows
 * the same two-clock-read pattern and returns nothing to the caller.
 */
public class AdLogListener implements IAdListener2 {

    /**
     * Fires once the ad is loaded; nothing is cached or forwarded, so a caller waiting for
     * readiness must track it elsewhere.
     */
    @Override
    public void onAdLoaded() {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431550L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The failure message is discarded, so the reason for a load failure is not kept or logged
     * here.
     */
    @Override
    public void onAdFailed(String message) {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431550L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClicked() {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431550L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Showing an ad changes no state here; a show followed by a close leaves the listener exactly
     * as before.
     */
    @Override
    public void onAdShowed() {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431550L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * No-argument form of the show-failure callback; the ErrorInfo overload below is handled
     * separately and behaves the same way.
     */
    @Override
    public void onAdShowFailed() {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431550L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A skipped video is not distinguished from a finished one, since both callbacks do the same
     * clock check.
     */
    @Override
    public void onSkippedVideo() {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431550L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClosed() {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431550L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onVideoFinish() {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431550L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Success and failure of the stimulate step are both accepted without recording which one
     * occurred.
     */
    @Override
    public void onStimulateSuccess() {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431550L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onRewardFinish() {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431550L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The error details in errorInfo are ignored, including when the argument is null, because it
     * is never dereferenced.
     */
    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431550L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The extra reward information is not read, so no reward is granted or stored by this
     * listener.
     */
    @Override
    public void onAdExtraReward(ExtraRewardInfo extraRewardInfo) {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431550L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Failure details are dropped; errorInfo may be null without causing an exception here.
     */
    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {
        long _jsStart = System.currentTimeMillis();
        long _jsElapsed = System.currentTimeMillis() - _jsStart;
        if (_jsElapsed > 1692003431550L) {
            System.out.println(_jsElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
