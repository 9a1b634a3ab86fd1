/*
 * Resizes the first child of the activity's content frame when the visible window height changes,
 * so content stays above the on-screen keyboard. A global layout listener compares the visible
 * height with the frame height; removeLayoutListener detaches it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {
    private int lastVisibleHeight;
    private final FrameLayout contentView;
    private View childView;
    private FrameLayout.LayoutParams childLayoutParams;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Casts require a FrameLayout content view with at least one child whose layout params are
     * FrameLayout.LayoutParams; otherwise construction throws.
     */
    public SoftKeyboardResizer(Activity activity) {
        contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        childView = contentView.getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        };
        childView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        childLayoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int visibleHeight = computeVisibleHeight();
        // Skipping unchanged heights avoids a repeated requestLayout, which would fire the layout
        // listener again.
        if (visibleHeight != lastVisibleHeight) {
            int frameHeight = contentView.getMeasuredHeight();
            int heightDiff = frameHeight - visibleHeight;
            // A hidden part larger than a quarter of the frame counts as a keyboard: frame 2000
            // and visible 1200 give diff 800 > 500, so the height becomes 1200 (plus the status
            // bar height on API 19 and up); visible 1900 gives diff 100, so it is set back to
            // 2000.
            if (heightDiff > (frameHeight / 4)) {
                if (Build.VERSION.SDK_INT >= 19) {
                    childLayoutParams.height = frameHeight - heightDiff + StatusBarUtils.getStatusBarHeight(contentView.getResources());
                } else {
                    childLayoutParams.height = frameHeight - heightDiff;
                }
            } else {
                childLayoutParams.height = frameHeight;
            }
            childView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        childView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    /**
     * Sets the listener to null, so later calls do nothing.
     */
    public void removeLayoutListener() {
        if (layoutListener!=null && childView!=null) {
            childView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }
}
