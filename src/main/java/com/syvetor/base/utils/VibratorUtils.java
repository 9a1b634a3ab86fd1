/*
 * Thin wrappers that fetch the Vibrator system service and run either a single vibration of the
 * given milliseconds or a pattern.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.os.Vibrator;

import com.syvetor.vipgift.StringDecoder;

public class VibratorUtils {

    public static void vibrate(Context context, long duration) {
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        vibrator.vibrate(duration);
    }

    public static void vibratePattern(Context context, long[] pattern, boolean isRepeat, int index) {
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        // Passing -1 plays the pattern once; otherwise it repeats from position index of the
        // pattern.
        vibrator.vibrate(pattern, isRepeat ? index : -1);
    }
}
