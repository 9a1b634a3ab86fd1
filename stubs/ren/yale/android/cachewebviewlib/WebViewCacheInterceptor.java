// Stand-in for CacheWebView (ren.yale.android.cachewebviewlib): a disk cache of the static resources a WebView
// fetches. Used from a WebViewClient's shouldInterceptRequest: a cacheable GET is answered from the disk cache,
// fetched and stored first when missing; anything else answers null so the WebView loads it itself.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

/**
 * Unlike CacheWebView, which caches through OkHttp's HTTP cache, this keeps each resource as a
 * file named by the MD5 hex of its URL, plus a sibling .type file holding the content type. After
 * each store it trims the directory by file modification time, deleting whole files oldest first
 * until the total is at most the cache size.
 */
public class WebViewCacheInterceptor {
    private static final String TAG = "WebViewCache";

    private final File cacheDir;
    private final long cacheSize;
    private final int connectTimeoutMs;
    private final int readTimeoutMs;
    private final CacheType cacheType;
    private final CacheExtensionConfig extensionConfig;
    private final boolean debug;

    private WebViewCacheInterceptor(Builder builder) {
        cacheDir = builder.cachePath != null ? builder.cachePath : new File(builder.context.getCacheDir(), "webview_cache");
        cacheSize = builder.cacheSize;
        connectTimeoutMs = (int) (builder.connectTimeoutSecond * 1000);
        readTimeoutMs = (int) (builder.readTimeoutSecond * 1000);
        cacheType = builder.cacheType;
        extensionConfig = builder.extensionConfig != null ? builder.extensionConfig : new CacheExtensionConfig();
        debug = builder.debug;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return intercept(request.getUrl().toString(), request.getRequestHeaders());
    }

    public WebResourceResponse interceptRequest(String url) {
        return intercept(url, null);
    }

    private synchronized WebResourceResponse intercept(String url, Map<String, String> headers) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://")) || !extensionConfig.canCache(extensionOf(url))) {
            return null;
        }
        File body = new File(cacheDir, key(url));
        File type = new File(cacheDir, body.getName() + ".type");
        boolean cached = body.isFile() && type.isFile();
        // In NORMAL mode each request goes to the server, conditional on If-Modified-Since set to
        // the stored file's modification time. Cache-Control or Expires freshness is never used to
        // skip the network, as a header-following cache would; a 304 keeps and serves the copy on
        // disk.
        if (!cached || cacheType == CacheType.NORMAL) {
            try {
                fetch(url, headers, cached ? body.lastModified() : 0, body, type);
                cached = body.isFile() && type.isFile();
            } catch (IOException e) {
                log("fetch failed " + url + ": " + e);
            }
        } else {
            log("hit " + url);
        }
        if (!cached) {
            return null;
        }
        try {
            String[] contentType = new String(Files.readAllBytes(type.toPath()), StandardCharsets.UTF_8).split(";", 2);
            return new WebResourceResponse(contentType[0], contentType.length > 1 ? contentType[1] : null, new FileInputStream(body));
        } catch (IOException e) {
            return null;
        }
    }

    /** Fetches url into body (and its content type into type); a 304 to an If-Modified-Since keeps the copy on disk. */
    private void fetch(String url, Map<String, String> headers, long modifiedSince, File body, File type) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(connectTimeoutMs);
            conn.setReadTimeout(readTimeoutMs);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (modifiedSince > 0) {
                conn.setIfModifiedSince(modifiedSince);
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                log("not modified " + url);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            cacheDir.mkdirs();
            File tmp = new File(cacheDir, body.getName() + ".tmp");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            if (!tmp.renameTo(body)) {
                throw new IOException("cannot write " + body);
            }
            Files.write(type.toPath(), contentType(conn.getContentType()).getBytes(StandardCharsets.UTF_8));
            log("stored " + url);
            trim();
        } finally {
            conn.disconnect();
        }
    }

    /** "text/css; charset=utf-8" -> "text/css;utf-8". */
    private static String contentType(String header) {
        if (header == null) {
            return "application/octet-stream";
        }
        String[] parts = header.split(";");
        String charset = "";
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.toLowerCase().startsWith("charset=")) {
                charset = part.substring("charset=".length());
            }
        }
        return parts[0].trim() + (charset.isEmpty() ? "" : ";" + charset);
    }

    /** Deletes the oldest entries until the cache fits its size. */
    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= cacheSize) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }

    private static String extensionOf(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    private static String key(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(url.hashCode());
        }
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    public static class Builder {
        private final Context context;
        private File cachePath;
        private long cacheSize = 100L * 1024 * 1024;
        private long connectTimeoutSecond = 20;
        private long readTimeoutSecond = 20;
        private CacheType cacheType = CacheType.FORCE;
        private CacheExtensionConfig extensionConfig;
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setCachePath(File path) {
            cachePath = path;
            return this;
        }

        public Builder setCacheSize(long bytes) {
            cacheSize = bytes;
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            readTimeoutSecond = seconds;
            return this;
        }

        public Builder setCacheType(CacheType type) {
            cacheType = type;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            extensionConfig = config;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public WebViewCacheInterceptor build() {
            return new WebViewCacheInterceptor(this);
        }
    }
}
