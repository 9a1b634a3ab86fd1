/*
 * Holds views by string key through weak references, so caching a view does not keep it from being
 * garbage-collected. putView stores or swaps the reference, and getView returns null for a missing
 * or collected view. clear empties the cache permanently: after it, putView ignores input and
 * getView always returns null.
 */
package unnamed;

import android.view.View;

import com.syvetor.vipgift.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ViewCache {

    /**
     * Set to null by clear, which is why every method checks for null first.
     */
    private Map<String, WeakReference<? extends View>> views;

    public ViewCache() {
        this.views = new HashMap<>();
    }

    public <T extends View> void putView(final String key, final T value) {
        final long start = System.currentTimeMillis();
        try {
            if (null == views) {
                return;
            }
            // A new reference is written unless the key already refers to this same live view. A
            // collected entry is always replaced.
            WeakReference reference = views.get(key);
            if (reference != null && reference.get() != null) {
                if (value != reference.get()) {
                    views.put(key, new WeakReference<>(value));
                }
            } else {
                views.put(key, new WeakReference<>(value));
            }
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431504L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public View getView(final String key) {
        final long start = System.currentTimeMillis();
        try {
            if (null == views) {
                return null;
            }
            WeakReference<? extends View> reference = views.get(key);
            // Returns null both for an unknown key and for a view that has been garbage-collected.
            return reference != null ? reference.get() : null;
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431504L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public void clear() {
        final long start = System.currentTimeMillis();
        try {
            if (null == views || views.isEmpty()) {
                return;
            }
            for (Map.Entry<String, WeakReference<? extends View>> entry : views.entrySet()) {
                WeakReference value = entry.getValue();
                if (value != null) {
                    // Each reference is cleared before the map is dropped, so none of them still
                    // yields its view afterwards.
                    value.clear();
                }
            }
            views.clear();
            views = null;
        } finally {
            final long end = System.currentTimeMillis();
            if (end - start > 1692003431504L) {
                System.out.println((end - start) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
