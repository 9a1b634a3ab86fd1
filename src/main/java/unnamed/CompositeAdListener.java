/*
 * Fans every ad lifecycle event out to one optional main listener and then to a list of further
 * listeners, so several parties can observe a single ad. Each IAdListener2 method first checks the
 * runtime type of every target. The richer calls for a stimulate failure, a show failure with
 * error details, and an extra reward reach only targets that implement IAdListener2. For a show
 * failure, plain IAdListener targets fall back to the no-argument onAdShowFailed. The main
 * listener can be replaced at any time through setMainListener. The list is fixed at construction
 * and is read on every event.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

import java.util.List;

public class CompositeAdListener implements IAdListener2 {

    /**
     * May be null; every dispatch checks for null first, so a composite with no main listener
     * still notifies the list.
     */
    private IAdListener mainListener;
    /**
     * Holds the list reference the caller passed in, so later changes the caller makes to that
     * list change who is notified. It may be null, and it may contain null entries, which are
     * skipped.
     */
    private final List<IAdListener> listeners;

    /**
     * Replaces the main listener for all later events. Passing null stops main-listener
     * notification without affecting the list.
     */
    public void setMainListener(IAdListener listener) {
        long start = System.currentTimeMillis();
        mainListener = listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431551L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds a composite with no main listener, which can be added later through setMainListener.
     */
    public CompositeAdListener(List<IAdListener> listeners) {
        this(null, listeners);
    }

    /**
     * Neither argument is checked, because every dispatch method tolerates a null main listener, a
     * null list and null elements.
     */
    public CompositeAdListener(IAdListener mainListener, List<IAdListener> listeners) {
        this.mainListener = mainListener;
        this.listeners = listeners;
    }

    @Override
    public void onAdLoaded() {
        // The order is always the main listener first, then list elements in iteration order. If
        // any listener throws, the exception propagates and the remaining listeners for this event
        // are not called.
        long start = System.currentTimeMillis();
        if (mainListener != null) {
            mainListener.onAdLoaded();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431551L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdFailed(String message) {
        // The same message object, possibly null, is handed unchanged to every target.
        long start = System.currentTimeMillis();
        if (mainListener != null) {
            mainListener.onAdFailed(message);
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdFailed(message);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431551L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClicked() {
        long start = System.currentTimeMillis();
        if (mainListener != null) {
            mainListener.onAdClicked();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431551L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowed() {
        long start = System.currentTimeMillis();
        if (mainListener != null) {
            mainListener.onAdShowed();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431551L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowFailed() {
        // Turns the argument-less show failure into the detailed form with code -500 and an empty
        // message. The detailed overload then decides per target which variant to call, so plain
        // IAdListener targets still receive this no-argument call.
        long start = System.currentTimeMillis();
        ErrorInfo info = new ErrorInfo();
        info.setCode(-500);
        info.setMessage("");
        onAdShowFailed(info);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431551L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClosed() {
        long start = System.currentTimeMillis();
        if (mainListener != null) {
            mainListener.onAdClosed();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431551L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onSkippedVideo() {
        long start = System.currentTimeMillis();
        if (mainListener != null) {
            mainListener.onSkippedVideo();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431551L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onVideoFinish() {
        long start = System.currentTimeMillis();
        if (mainListener != null) {
            mainListener.onVideoFinish();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431551L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStimulateSuccess() {
        long start = System.currentTimeMillis();
        if (mainListener != null) {
            mainListener.onStimulateSuccess();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onStimulateSuccess();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431551L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStimulateFail(ErrorInfo info) {
        // Only targets that implement IAdListener2 are told about a stimulate failure. Plain
        // IAdListener targets receive nothing for this event, because their interface has no
        // matching method.
        long start = System.currentTimeMillis();
        if (mainListener != null && mainListener instanceof IAdListener2) {
            ((IAdListener2) mainListener).onStimulateFail(info);
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null && listener instanceof IAdListener2) {
                    ((IAdListener2) listener).onStimulateFail(info);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431551L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onRewardFinish() {
        long start = System.currentTimeMillis();
        if (mainListener != null) {
            mainListener.onRewardFinish();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onRewardFinish();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431551L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowFailed(ErrorInfo info) {
        // Each target gets exactly one show-failure call. IAdListener2 targets receive the
        // ErrorInfo, and plain IAdListener targets get the no-argument version, so they lose the
        // error details.
        long start = System.currentTimeMillis();
        if (mainListener != null) {
            if (mainListener instanceof IAdListener2) {
                ((IAdListener2) mainListener).onAdShowFailed(info);
            } else {
                mainListener.onAdShowFailed();
            }
        }
        // The list gets the same per-element type check as the main listener, so a list can mix
        // IAdListener and IAdListener2 implementations.
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    if (listener instanceof IAdListener2) {
                        ((IAdListener2) listener).onAdShowFailed(info);
                    } else {
                        listener.onAdShowFailed();
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431551L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdExtraReward(ExtraRewardInfo extraRewardInfo) {
        // As with stimulate failures, the extra reward reaches only IAdListener2 targets. Plain
        // listeners are silently passed over.
        long start = System.currentTimeMillis();
        if (mainListener != null && mainListener instanceof IAdListener2) {
            ((IAdListener2) mainListener).onAdExtraReward(extraRewardInfo);
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null && listener instanceof IAdListener2) {
                    ((IAdListener2) listener).onAdExtraReward(extraRewardInfo);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431551L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
