/*
 * Finds the app's distribution channel and caches it in a static field. It asks ChannelHelper
 * first, and if that gives nothing it scans the installed APK's zip entries for a name that starts
 * with a decoded marker prefix. It then splits that entry name on a decoded separator and keeps
 * the second part only if it parses as an int.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    private static final String markerPrefix  = StringDecoder.decode(new byte[]{},new byte[]{});
    public static String channel;
    private static String apkEntryName;
    /**
     * After the first non-empty result, the cached value is returned at once; an empty result
     * repeats the ChannelHelper lookup on the next call, but not the zip scan.
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = com.telmeno.core.channel.library.ChannelHelper.getChannel(context);
        if(TextUtils.isEmpty(channel)) {//从apk渠道文件拿
            // The scan leaves apkEntryName non-null (at least ""), so it runs once per process.
            if (apkEntryName == null){
                readChannelFromApk(context);
            }
            String []ch = apkEntryName.split(StringDecoder.decode(new byte[]{},new byte[]{}));
            channel = "";
            // For example, parts ["x","123"] give "123"; a name with no separator gives one part,
            // so the channel stays "".
            if (ch.length >= 2) {
                channel = ch[1];
            }
            try {
                // Only used to reject values: "abc" or an int overflow such as "99999999999"
                // throws, and the channel becomes "".
                int i = Integer.parseInt(channel);
            }catch (Exception e){
                channel="";
            }

        }
        return channel;
    }
    private static synchronized void readChannelFromApk(Context context) {
        // 从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String key = markerPrefix;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // If more than one entry matches, the last one in zip order wins.
                if (entryName.startsWith(key)) {
                    apkEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // Runs even after an IOException, so getChannel's split never sees null.
            if(apkEntryName == null){
                apkEntryName = "";
            }
        }
    }
}
