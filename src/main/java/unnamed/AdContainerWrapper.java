/*
 * Wraps an AdStyle so that its ad layout sits inside a NativeAdContainer, while the other AdStyle
 * calls are forwarded unchanged to the wrapped style. The constructor does the re-parenting once.
 * It therefore has to run after the style's container exists, and a container already in a view
 * tree is swapped out in place. getAdContainer then hands out the new NativeAdContainer instead of
 * the style's own root. Every overridden method times its body with System.currentTimeMillis and
 * prints only when the elapsed value exceeds a fixed constant, and the result is unaffected.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.style.AdStyle;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class AdContainerWrapper implements AdStyle {
    /**
     * The wrapped style supplies the views, the layout id, the context and the visibility setters,
     * so its getters must keep returning the views that now live inside container.
     */
    protected final AdStyle delegate;
    /**
     * Created in the constructor with the wrapped layout's context. It holds that layout as a
     * child and is what getAdContainer returns.
     */
    protected final NativeAdContainer container;

    public AdContainerWrapper(AdStyle adStyle){
        this.delegate = adStyle;
        // Read only once, so a later change to what the delegate returns from getAdContainer is
        // not reflected in the wrapper.
        ViewGroup target = delegate.getAdContainer();
        container = new NativeAdContainer(target.getContext());
        // Without a parent the layout is only moved into the new container, and the container
        // itself is left detached for the caller to attach.
        if(target.getParent() != null){
            ViewGroup targetParent = (ViewGroup) target.getParent();
            // The index is captured before removal so the container lands exactly where the layout
            // was, keeping sibling order. For example, a layout at index 2 of its parent leaves
            // the container at index 2.
            int index = targetParent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            // Removal has to come before container.addView(target) below, because Android throws
            // IllegalStateException when adding a view that still has a parent.
            targetParent.removeView(target);
            // The container takes the ad view's place, size and margins; the ad view fills it
            targetParent.addView(container, index, params);
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Runs in both branches, so the layout always ends up a child of container.
        container.addView(target);
    }

    @Override
    public TextView getTitleTextView() {
        long start = System.currentTimeMillis();
        // Like the other view getters, this returns the delegate's view unchanged; only
        // getAdContainer substitutes the wrapper's container.
        TextView result = delegate.getTitleTextView();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }

    @Override
    public ImageView getIconImageView() {
        long start = System.currentTimeMillis();
        ImageView iv = delegate.getIconImageView();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return iv;
    }

    @Override
    public TextView getDescriptionTextView() {
        long start = System.currentTimeMillis();
        TextView tv = delegate.getDescriptionTextView();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return tv;
    }

    @Override
    public TextView getButtonTextView() {
        long start = System.currentTimeMillis();
        TextView tv = delegate.getButtonTextView();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return tv;
    }

    @Override
    public View getCloseView() {
        long start = System.currentTimeMillis();
        View view = delegate.getCloseView();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return view;
    }

    @Override
    public ImageView getAdTagImageView() {
        long start = System.currentTimeMillis();
        ImageView view = delegate.getAdTagImageView();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return view;
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        // Forwarded as is, so the id describes the delegate's layout, not the NativeAdContainer
        // around it.
        int result = delegate.getLayoutId();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }

    @Override
    public void setCloseButtonGone(boolean gone) {
        long start = System.currentTimeMillis();
        // Visibility changes act on the delegate's views, which are inside container once
        // construction has finished.
        delegate.setCloseButtonGone(gone);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    // 返回包裹原布局的 NativeAdContainer
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        long start = System.currentTimeMillis();
        NativeAdContainer result = container;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        // The unchecked cast lets callers assign the result to any ViewGroup type. Assigning it to
        // a type that NativeAdContainer is not fails with ClassCastException at the call site.
        return (T) result;
    }

    @Override
    public ImageView getBannerImageView() {
        long start = System.currentTimeMillis();
        ImageView result = delegate.getBannerImageView();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }

    @Override
    public Context getContext() {
        long start = System.currentTimeMillis();
        Context result = delegate.getContext();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long start = System.currentTimeMillis();
        ViewGroup result = delegate.getBannerContainer();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }


    @Override
    public void setIconVisible(boolean visibility) {
        long start = System.currentTimeMillis();
        delegate.setIconVisible(visibility);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    @Override
    public View getClickView() {
        long start = System.currentTimeMillis();
        View result = delegate.getClickView();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
        return result;
    }

    @Override
    public void setShowAdTag(boolean show) {
        long start = System.currentTimeMillis();
        delegate.setShowAdTag(show);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }

    @Override
    public void setNativeAd(BaseAdController<?> controller) {
        long start = System.currentTimeMillis();
        // The controller is handed to the delegate and not stored here, so the wrapper keeps no ad
        // state of its own beyond container.
        delegate.setNativeAd(controller);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1692003433682L) { System.out.println(elapsed+ StringDecoder.decode(new byte[]{}, new byte[]{})); }
    }
}
