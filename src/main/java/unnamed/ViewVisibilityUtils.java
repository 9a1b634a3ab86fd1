/*
 * Null-tolerant helpers that make a view visible, make it GONE, or remove it from its parent, and
 * that skip the change when it is already in effect.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;

/**
 * View显示/隐藏工具类
 *
 */
public class ViewVisibilityUtils {

    /**
     * Null-tolerant: a null view is ignored.
     */
    public static void show(View view) {
        long beginTime = System.currentTimeMillis();
        // The call is skipped when the view is already VISIBLE, so repeated calls change nothing.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431676L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void hide(View view) {
        long beginTime = System.currentTimeMillis();
        // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431676L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void detachFromParent(View view) {
        long beginTime = System.currentTimeMillis();
        if (view != null && view.getParent() != null) {
            // The cast requires the parent to be a ViewGroup; any other ViewParent throws
            // ClassCastException.
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        } else {
            // A null view, or one with no parent, returns without any change.
            long time = System.currentTimeMillis() - beginTime;
            if (time > 1692003431676L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431676L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
