// Stand-in for CacheWebView (ren.yale.android.cachewebviewlib): the file-extension config of the web resource cache.
// It says which resource extensions the disk cache keeps: static assets (scripts, styles, images, fonts) by default;
// pages and data are left to the network.
package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CacheExtensionConfig {
    private final Set<String> extensions = new HashSet<>(Arrays.asList(
            "js", "css", "png", "jpg", "jpeg", "gif", "webp", "bmp", "svg", "ico",
            "ttf", "otf", "woff", "woff2", "eot"));

    /** Adds a file extension (without the dot) to those the cache keeps. */
    public CacheExtensionConfig addExtension(String extension) {
        if (extension != null && !extension.isEmpty()) {
            extensions.add(extension.toLowerCase(Locale.ROOT));
        }
        return this;
    }

    /** Whether a resource with this file extension is kept in the cache. */
    public boolean canCache(String extension) {
        return extension != null && extensions.contains(extension.toLowerCase(Locale.ROOT));
    }
}
