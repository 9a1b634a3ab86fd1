// Stand-in for CacheWebView (ren.yale.android.cachewebviewlib): how the web resource cache treats a cached file.
package ren.yale.android.cachewebviewlib;

public enum CacheType {
    /** Follow the HTTP cache headers. */
    NORMAL,
    /** Serve a cached static resource without asking the server again. */
    FORCE
}
