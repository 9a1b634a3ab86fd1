package com.telmeno.core.channel.library;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * The channel the app's package was stamped with when it was packed for a channel: the comment of its APK (zip) file.
 */
public class ChannelHelper {

    /** The stamped channel, or "" when the package carries none. */
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment != null ? comment.trim() : "";
        } catch (IOException e) {
            return "";
        }
    }
}
