/*
 * Abstract base for an ad wrapped around a data object of type T: subclasses load the ad, supply
 * its content and view, and bind it, while this class sends lifecycle events to the listener and
 * runs the binding sequence. Each notifyX method posts a private doX through MainThreadPoster, so
 * the listener is read and called when that task runs rather than at the time of the call.
 * attachView calls the onAttachView hook at once, then schedules attachViewList on the main-looper
 * handler 200 ms later, which goes through attachViews. attachViews clears pending handler tasks
 * and lets onAttachViews run once per instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.style.AdStyle;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the network's own ad object, stored as given in data; this base class never reads it, so
 * only subclasses give it meaning.
 */
public abstract class BaseAdController<T> {
    protected static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    protected AdStyle adStyle;
    protected IAdListener adListener;
    protected T data;
    protected Handler handler;
    /**
     * Starts false and is set to true by the first attachViews call; no shown method resets it, so
     * onAttachViews can run at most once per controller.
     */
    private boolean bound;
    protected List<String> reportKeys;

    public BaseAdController(T data, IAdListener listener){
        this.data = data;
        setAdListener(listener);
        // The handler is bound to the main looper, so the delayed task queued in attachView runs
        // on the main thread whichever thread built the controller.
        handler = new Handler(Looper.getMainLooper());
        this.bound = false;
    }

    public abstract int getAdType();

    public abstract void loadAd();

    /**
     * 获取广告ID
     */
    public abstract String getAdId();

    /**
     * 广告标题
     */
    public abstract String getAdTitle();

    /**
     * 广告描述
     */
    public abstract String getAdDescription();

    /**
     * 广告图片
     */
    public abstract List<String> getImageUrls();

    public abstract String getButtonText();

    /**
     * 判断广告是否有效
     */
    public abstract boolean isValid();

    /**
     * 获取icon图标
     */
    public abstract String getIconUrl();

    /**
     * 获取广告跳转页面
     */
    public abstract String getLinkUrl();

    public abstract View getAdView();

    public void setAdStyle(AdStyle adStyle) {
        long start = System.currentTimeMillis();
        this.adStyle = adStyle;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 通知广告该广告已曝光
     */
    public void notifyShowed() {
        long start = System.currentTimeMillis();
        // Only the task is queued here; doNotifyShowed reads adListener when it runs, so a
        // listener set through setAdListener before then receives the event.
        MainThreadPoster.postToMainThread(BaseAdController.this::doNotifyShowed, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void doNotifyShowed() {
        long start = System.currentTimeMillis();
        // With no listener the event is dropped without error; the same rule holds in
        // doNotifyClicked and doNotifyClosed.
        if (adListener != null) {
            adListener.onAdShowed();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 通知广告该广告已被点击
     */
    public void notifyClicked() {
        long start = System.currentTimeMillis();
        MainThreadPoster.postToMainThread(BaseAdController.this::doNotifyClicked, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void doNotifyClicked() {
        long start = System.currentTimeMillis();
        if (adListener != null) {
            adListener.onAdClicked();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 通知广告该广告已关闭
     */
    public void notifyClosed() {
        long start = System.currentTimeMillis();
        MainThreadPoster.postToMainThread(BaseAdController.this::doNotifyClosed, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void doNotifyClosed() {
        long start = System.currentTimeMillis();
        if (adListener != null) {
            adListener.onAdClosed();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void notifyShowFailed(ErrorInfo errorInfo) {
        long start = System.currentTimeMillis();
        // The lambda captures errorInfo, so the object the caller passes, null included, reaches
        // the listener unchanged.
        MainThreadPoster.postToMainThread(
            () -> BaseAdController.this.doNotifyShowFailed(errorInfo), false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void doNotifyShowFailed(ErrorInfo errorInfo) {
        long start = System.currentTimeMillis();
        if (adListener != null) {
            // Listeners that implement IAdListener2 receive the ErrorInfo; a plain IAdListener
            // only gets the no-argument onAdShowFailed and never sees the error details.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(errorInfo);
            } else {
                adListener.onAdShowFailed();
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Binds in two steps: the onAttachView hook runs synchronously, and the full binding follows
     * 200 ms later. If attachViews is called directly within those 200 ms, for example at 50 ms,
     * it clears the pending task and binds first, so the delayed call never runs.
     */
    public void attachView(ViewGroup adContainer, View videoView) {
        long start = System.currentTimeMillis();
        onAttachView(adContainer, videoView);
        handler.postDelayed(() -> {
            BaseAdController.this.attachViewList(videoView, adContainer);
        }, 200L);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Argument order is reversed compared with attachView; the lambda in attachView passes
     * videoView first to match.
     */
    private void attachViewList(View videoView, ViewGroup adContainer) {
        long start = System.currentTimeMillis();
        List<View> adViews = new ArrayList<>();
        // The list holds exactly one entry, the videoView passed to attachView, even when that is
        // null.
        adViews.add(videoView);
        attachViews(adContainer, adViews);
        // Logging happens after attachViews returns, whether or not binding took place.
        AppLogger.debug(null,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void attachViews(ViewGroup adContainer, List<View> adViews) {
        long start = System.currentTimeMillis();
        // Clears every pending task on this handler, not just the delayed attachViewList, so
        // anything a subclass posts on handler is cancelled too.
        handler.removeCallbacksAndMessages(null);
        // The flag is set before the hook runs, so a call back into attachViews from inside
        // onAttachViews takes the logging branch instead of binding twice.
        if (!bound) {
            bound = true;
            onAttachViews(adContainer, adViews);
        } else {
            // Later calls only log; a subclass that must bind different views needs a new
            // controller instance.
            AppLogger.debug(null,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the field as it is, which can be null when the constructor or setAdListener was
     * given null.
     */
    public IAdListener getAdListener() {
        long start = System.currentTimeMillis();
        IAdListener listener = this.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return listener;
    }

    public void setAdListener(IAdListener adListener) {
        long start = System.currentTimeMillis();
        this.adListener = adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Empty default; subclasses override it to do work that must happen before the delayed
     * binding.
     */
    protected void onAttachView(ViewGroup adContainer, View videoView) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Empty default that receives the views to bind; it is called at most once per instance.
     */
    protected void onAttachViews(ViewGroup adContainer, List<View> adViews) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Defaults to null; the subclass supplies a value when its network has one.
     */
    public String getAdExtra() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Defaults to null like the other optional metadata getters.
     */
    public String getAdPosition() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Defaults to null; callers must handle a missing source.
     */
    public String getAdSource() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Collects the five content getters into a JSON object; a null return from a getter is passed
     * to put as it is.
     */
    public JSONObject toJson() {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAdId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAdTitle());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAdDescription());
            // The image list is put as a List, not copied into a JSONArray first.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getImageUrls());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getButtonText());
        } catch (JSONException e) {
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return json;
    }

    /**
     * Returns the fixed resource id tag_native_render; subclasses can override it.
     */
    protected int getRenderTagId() {
        long start = System.currentTimeMillis();
        int tagId = R.id.tag_native_render;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tagId;
    }

    /**
     * The default finds nothing and returns null; callers must handle null unless a subclass
     * overrides it.
     */
    protected ViewGroup findContainer(ViewGroup adContainer) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Defaults to null; only subclasses provide a key.
     */
    public String getAdKey() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1692003431545L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /** The address of the network's ad tag picture, when the network gives it by address. */
    public String getAdTag() {
        // The base class never has one, so null means no tag address.
        return null;
    }
}
