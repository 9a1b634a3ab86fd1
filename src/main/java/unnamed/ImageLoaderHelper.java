/*
 * Sets up the process-wide Universal Image Loader singleton with an unlimited disk cache under
 * StoragePaths.imageCacheDir, and keeps one shared set of display options that caches in memory
 * and on disk. initImageLoader has to run before images are loaded through
 * ImageLoader.getInstance(). It installs a file-name generator that names cached files by an MD5
 * hash of the URI, and a downloader that returns a null stream when the network fetch fails
 * instead of throwing. A private check tests two permission strings, both resolved through
 * StringDecoder, against the context held by AdConfigManager.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.StringDecoder;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderHelper {

    /**
     * Built once and shared by every caller of getDisplayOptions, so every image display uses the
     * same memory and disk caching flags.
     */
    private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Hands back the shared static instance rather than building new options, so an edit to the
     * builder chain above changes every caller.
     */
    public static DisplayImageOptions getDisplayOptions() {
        long currentTimeMillis = System.currentTimeMillis();
        DisplayImageOptions options = displayOptions;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432052L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return options;
    }

    public static void initImageLoader(Context context) {
        long currentTimeMillis = System.currentTimeMillis();

        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .diskCache(new UnlimitedDiskCache(new File(StoragePaths.imageCacheDir) /* directory */, null, new Md5FileNameGenerator() {

                    @Override
                    public String generate(String str) {
                        long currentTimeMillis = System.currentTimeMillis();

                        // A null or empty URI is not hashed; the method returns only the decoded
                        // fallback name.
                        if (str != null && !TextUtils.isEmpty(str)) {

                            Uri parse = Uri.parse(str);

                            String lastPathSegment = parse.getLastPathSegment();
                            if (lastPathSegment != null) {

                                String decodeName = FileUtil.decodeFileName(lastPathSegment);
                                // A segment is kept only if decodeFileName actually changes it. An
                                // unchanged segment or a null result falls through to the
                                // hash-only name below.
                                if (decodeName != null && !decodeName.equals(lastPathSegment)) {
                                    String name = super.generate(str) + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastPathSegment;
                                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                                    if (elapsed > 1692003432052L) {
                                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                    return name;
                                }
                            }

                            String name = super.generate(str) + StringDecoder.decode(new byte[]{}, new byte[]{});
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if (elapsed > 1692003432052L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return name;
                        }
                        String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1692003432052L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return name;
                    }

                })).imageDownloader(new BaseImageDownloader(context) {


            @Override
            protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                long currentTimeMillis = System.currentTimeMillis();
                InputStream stream;
                try {
                    stream = super.getStreamFromNetwork(imageUri, extra);
                } catch (IOException e) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1692003432052L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return null;
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1692003432052L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return stream;
            }

        }).build());


        // Creates the cache directory right after init, before any image is fetched, so the path
        // handed to UnlimitedDiskCache exists when files are first written.
        FileUtil.createDirs(StoragePaths.imageCacheDir);

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432052L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    private static boolean hasRequiredPermissions() {
        long currentTimeMillis = System.currentTimeMillis();
        // Each check is compared with 0, the value of PackageManager.PERMISSION_GRANTED. The &&
        // skips the second check once the first permission is denied, so true means both are
        // granted.
        boolean granted = ContextCompat.checkSelfPermission(AdConfigManager.getContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{})) == 0
                && ContextCompat.checkSelfPermission(AdConfigManager.getContext(),
                StringDecoder.decode(new byte[]{}, new byte[]{})) == 0;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1692003432052L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return granted;
    }
}
