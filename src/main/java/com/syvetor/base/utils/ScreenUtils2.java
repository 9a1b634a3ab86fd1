/*
 * Caches screen density, pixel size and the display's real size in static fields, and offers dp/px
 * conversion, design-size scaling and bitmap helpers. Until init or initDisplayMetrics runs,
 * conversions use the defaults: density 1, ratios 1 and design sizes -1. initDisplayMetrics fills
 * the metric fields, derives ratioX, ratioY and the touch slop, then calls initRealSize.
 * initRealSize reads the real size by reflection and derives the navigation bar sizes and the
 * orientation from the metric size. The masking, circle-crop, Base64 and text-stroke helpers use
 * none of this cached state.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ScreenUtils2 {
    public static int metricScreenWidth;
    public static int metricScreenHeight;
    public static int metricDensityDpi;
    /**
     * Defaults to 1 so the dp conversions return their input unchanged before init.
     */
    public static float metricDensity = 1.0F;
    public static float metricScaledDensity;
    /**
     * Stays -1 until setDesignSize, so scaleToDesignWidth returns a negated value before that.
     */
    private static int designWidthBase = -1;
    private static int designHeightBase = -1;
    private static int fallbackDesignWidth = -1;
    private static int fallbackDesignHeight = -1;
    /**
     * Stays 1 until initDisplayMetrics; scaleWidth treats both 1 and 0 as no scaling.
     */
    private static float ratioX = 1.0F;
    private static float ratioY = 1.0F;
    /**
     * Default used until initDisplayMetrics reads the scaled slop from ViewConfiguration.
     */
    public static int touchSlop = 15;
    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;
    public static int orientation;
    public static int spare;
    public static int reserved;
    private static Class displayClass;
    private static Method getRealSizeMethod;
    private static Method getRawSizeMethod;
    private static int screenRealWidth;
    private static int screenRealHeight;
    private static int navigationBarWidth;
    private static int navigationBarHeight;
    /**
     * Set only when a context with resources was given, so init retries after a null context.
     */
    private static boolean isInit;

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds non-negative input to the nearest pixel: at density
        // 2.75, 10dp gives 27.5 + 0.5, so 28; dpToPxTruncated gives 27.
        return (int)(dp * metricDensity + 0.5F);
    }

    public static float dpToPxFloat(float dp) {
        return dp * metricDensity;
    }

    public static int pxToDp(float px) {
        return (int)(px / metricDensity + 0.5F);
    }

    public static int dpToPxTruncated(float dp) {
        return (int)(metricDensity * dp);
    }

    public static void setDesignSize(int w, int h) {
        designWidthBase = w;
        designHeightBase = h;
    }

    public static void setFallbackSize(int w, int h) {
        fallbackDesignHeight = h;
        fallbackDesignWidth = w;
    }

    public static int getFallbackWidth() {
        return fallbackDesignWidth;
    }

    public static int getFallbackHeight() {
        return fallbackDesignHeight;
    }

    public static int pxToDpTruncated(float px) {
        return (int)(px / metricDensity);
    }

    public static int scaleToDesignWidth(float value) {
        // value is a fraction of the design width: 0.5 with a design width of 720 gives 360.
        return (int)(value * designWidthBase);
    }

    public static int scaleToDesignHeight(float value) {
        return (int)(value * designHeightBase);
    }

    public static int scaleWidth(int width) {
        // On a 1200x800 landscape screen ratioX is 1200 / 800 = 1.5, so a width of 100 becomes
        // 150.
        return ratioX != 0.0F && ratioX != 1.0F ? (int)(width * ratioX) : width;
    }

    public static int scaleHeight(int height) {
        return ratioY != 0.0F && ratioY != 1.0F ? (int)(height * ratioY) : height;
    }

    public static void init(Context context) {
        // Runs the setup once; call initDisplayMetrics directly to refresh the cached values, for
        // example after a configuration change.
        if (!isInit) {
            initDisplayMetrics(context);
        }
    }

    public static void initDisplayMetrics(Context context) {
        if (context != null && context.getResources() != null) {
            isInit = true;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            metricDensity = dm.density;
            metricScaledDensity = dm.scaledDensity;
            metricScreenWidth = dm.widthPixels;
            metricScreenHeight = dm.heightPixels;
            metricDensityDpi = dm.densityDpi;
            // The reference size is swapped to match the screen's orientation, so the ratios
            // compare like with like: 1080x1920 portrait gives ratioX 1080 / 480 = 2.25 and ratioY
            // 1920 / 800 = 2.4.
            boolean landscape = metricScreenWidth > metricScreenHeight;
            int designWidth = landscape ? 800 : 480;
            int designHeight = landscape ? 480 : 800;
            // ratio against an 800x480 reference layout
            ratioX = (float) metricScreenWidth / designWidth;
            ratioY = (float) metricScreenHeight / designHeight;
            // Only Errors are caught here; an Exception from ViewConfiguration propagates to the
            // caller.
            try {
                ViewConfiguration vc = ViewConfiguration.get(context);
                if (vc != null) {
                    touchSlop = vc.getScaledTouchSlop();
                }
            } catch (Error ignored) {
            }

            // Must run after the metric fields are set, because it subtracts them from the real
            // size.
            initRealSize(context);
        }
    }

    private static void initRealSize(Context context) {
        if (context != null) {
            Display display = ContextCompat.getSystemService(context, WindowManager.class).getDefaultDisplay();

            try {
                // The resolved class is cached across calls, while the method is looked up again
                // each time.
                if (displayClass == null) {
                    displayClass = Class.forName(StringDecoder.decode(new byte[0], new byte[0]));
                }

                Point realSize = new Point();
                Method getRealSizeMethod = displayClass.getMethod(StringDecoder.decode(new byte[0], new byte[0]), Point.class);
                getRealSizeMethod.invoke(display, realSize);
                screenRealWidth = realSize.x;
                screenRealHeight = realSize.y;
                // The navigation bar size is the real size minus the usable size: real 1080x2340
                // with metric 1080x2200 gives height 140 and width 0.
                navigationBarWidth = realSize.x - metricScreenWidth;
                navigationBarHeight = realSize.y - metricScreenHeight;
            } catch (Exception e) {
                // reflection failed: fall back to the metric size
                screenRealWidth = metricScreenWidth;
                screenRealHeight = metricScreenHeight;
                navigationBarHeight = 0;
            }
        }

        // Runs even for a null context, and then uses whatever real and metric sizes were cached
        // before.
        orientation = getOrientation();
    }

    public static int getOrientation() {
        // Reports landscape only when the real width exceeds the metric width. Before initRealSize
        // both are 0, so the result is portrait.
        return screenRealWidth > metricScreenWidth ? ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT;
    }

    public static int getScreenWidth() {
        return metricScreenWidth;
    }

    public static int getScreenHeight() {
        return metricScreenHeight;
    }

    public static int getDesignWidth() {
        return designWidthBase;
    }

    public static int getDesignHeight() {
        return designHeightBase;
    }

    public static boolean isPortrait() {
        // Compares the design size from setDesignSize, not the screen size; with both at the
        // default -1 it returns false.
        return designWidthBase < designHeightBase;
    }

    public static int getRealWidth() {
        return screenRealWidth;
    }

    public static int getRealHeight() {
        return screenRealHeight;
    }

    public static int getNavBarWidth() {
        return navigationBarWidth;
    }

    public static int getNavBarHeight() {
        return navigationBarHeight;
    }

    /**
     * A BitmapDrawable's own bitmap is reused and other drawables are rendered at their intrinsic
     * size. Any exception yields null.
     */
    public static BitmapDrawable maskDrawable(Context context, Drawable backdrop, Drawable mask) {
        try {
            Bitmap backdropBitmap = null;
            if (backdrop != null) {
                backdropBitmap = backdrop instanceof BitmapDrawable ? ((BitmapDrawable)backdrop).getBitmap() : drawableToBitmap(backdrop);
            }

            Bitmap maskBitmap = null;
            if (mask != null) {
                maskBitmap = mask instanceof BitmapDrawable ? ((BitmapDrawable)mask).getBitmap() : drawableToBitmap(mask);
            }

            // A null mask makes maskBitmap return null. A null backdrop leaves the canvas empty,
            // so the result is fully transparent.
            return maskBitmap(context, backdropBitmap, maskBitmap);
        } catch (Exception e) {
            return null;
        }
    }

    public static BitmapDrawable maskBitmapWithDrawable(Context context, Bitmap backdrop, Drawable mask) {
        try {
            Bitmap maskBitmap = null;
            if (mask != null) {
                maskBitmap = mask instanceof BitmapDrawable ? ((BitmapDrawable)mask).getBitmap() : drawableToBitmap(mask);
            }

            return maskBitmap(context, backdrop, maskBitmap);
        } catch (Exception e) {
            return null;
        }
    }

    // Crops the backdrop to a square, scales it to the mask and keeps only the mask's opaque area.
    public static BitmapDrawable maskBitmap(Context context, Bitmap backdrop, Bitmap mask) {
        if (mask == null) {
            return null;
        } else {
            try {
                int maskW = mask.getWidth();
                int maskH = mask.getHeight();
                // The output always takes the mask's dimensions, whatever the backdrop's size.
                Bitmap target = Bitmap.createBitmap(maskW, maskH, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(target);
                if (backdrop != null) {
                    int backdropW = backdrop.getWidth();
                    int backdropH = backdrop.getHeight();
                    if (backdropW == 0 || backdropH == 0) {
                        return null;
                    }

                    Matrix matrix = new Matrix();
                    float scale;
                    int x;
                    int y;
                    // This takes a centred square crop scaled to the mask. A 300x200 backdrop with
                    // a 100x100 mask gives x = 50, a 200x200 crop and scale 100 / 200 = 0.5, so a
                    // 100x100 image.
                    if (backdropW > backdropH) {
                        y = 0;
                        x = (backdropW - backdropH) / 2;
                        scale = (float)maskH / (float)backdropH;
                    } else {
                        x = 0;
                        y = (backdropH - backdropW) / 2;
                        scale = (float)maskW / (float)backdropW;
                    }

                    matrix.postScale(scale, scale);
                    Bitmap scaleBitmap = Bitmap.createBitmap(backdrop, x, y, backdropW - x * 2, backdropH - y * 2, matrix, true);
                    // A scaled image smaller than the mask sits at the bottom, centred
                    // horizontally: 100x80 inside a 100x100 mask is drawn at (0, 20).
                    int maxY = Math.max(0, maskH - scaleBitmap.getHeight());
                    int maxX = Math.max(0, (maskW - scaleBitmap.getWidth()) / 2);
                    if (scaleBitmap != null && !scaleBitmap.isRecycled()) {
                        canvas.drawBitmap(scaleBitmap, (float)maxX, (float)maxY, null);
                    }
                }

                Paint mPaint = new Paint();
                // DST_IN keeps the already drawn backdrop only where the mask has alpha, weighted
                // by that alpha.
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                if (!mask.isRecycled()) {
                    canvas.drawBitmap(mask, 0.0F, 0.0F, mPaint);
                }

                return new BitmapDrawable(context.getResources(), target);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Returns a BitmapDrawable's existing bitmap rather than a copy. Other drawables are rendered
     * at their intrinsic size, and an OutOfMemoryError yields null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            Bitmap bitmap = null;

            try {
                // -1 is PixelFormat.OPAQUE, so opaque drawables get RGB_565 and all others
                // ARGB_8888.
                bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                return bitmap;
            }

            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, because a drawable paints only inside its bounds.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float l = 0.0F;
        float t = 0.0F;
        float r;
        float b;
        float roundPx;
        // Wide images lose equal strips from both sides, and tall images keep their top square.
        // For 300x200, l = 50 and r = 250, giving a 200-pixel square with radius 100.
        if (width <= height) {
            roundPx = (float)(width / 2);
            l = 0.0F;
            t = 0.0F;
            r = (float)width;
            b = (float)width;
        } else {
            roundPx = (float)(height / 2);
            l = (float)((width - height) / 2);
            t = 0.0F;
            r = (float)(width - (width - height) / 2);
            b = (float)height;
            width = height;
        }

        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect((int)l, (int)t, (int)r, (int)b);
        Rect dst = new Rect((int)0.0F, (int)0.0F, (int)b, (int)b);
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);
        // SRC_IN keeps the bitmap's pixels only where the circle was drawn, so the paint colour
        // itself doesn't show.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * Encodes as JPEG at quality 100, so alpha is lost. Flag 0 is Base64.DEFAULT, which inserts
     * line breaks. A null bitmap returns null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream bos = null;

        try {
            if (bitmap != null) {
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                byte[] bitmapBytes = bos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, 0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the stream again in finally is harmless, because ByteArrayOutputStream.close
            // has no effect.
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return result;
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // Input that is not valid Base64 throws IllegalArgumentException. Bytes that aren't an
        // image make BitmapFactory return null.
        byte[] bytes = Base64.decode(base64Data, 0);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void setTextStrokeLevel1(TextView tv) {
        setTextStroke(tv, 1);
    }

    public static void setTextStrokeLevel2(TextView tv) {
        setTextStroke(tv, 2);
    }

    public static void setTextStrokeLevel3(TextView tv) {
        setTextStroke(tv, 3);
    }

    public static void setTextStrokeLevel4(TextView tv) {
        setTextStroke(tv, 4);
    }

    /**
     * FILL_AND_STROKE thickens each glyph outline by strokeWidth pixels. Negative widths are
     * clamped to 0, and the fixed levels above pass 1 to 4.
     */
    public static void setTextStroke(TextView tv, int strokeWidth) {
        if (strokeWidth < 0) {
            strokeWidth = 0;
        }

        tv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv.getPaint().setStrokeWidth((float)strokeWidth);
    }

    public static int scaleByRatio(float originalValue, float referenceValue, float targetValue) {
        // Rescales proportionally: 50 with reference 480 and target 720 gives 50 * 1.5 = 75.
        float ratio = targetValue / referenceValue;
        return (int)(originalValue * ratio);
    }

    public static float easeOutCubic(float start, float end, float progress) {
        float diff = end - start;
        // Cubic ease-out that is fast at first and slows near the end. At progress 0.5 the eased
        // value is 1 - 0.125 = 0.875, so 0 to 100 gives 87.5. Progress is not clamped, so values
        // outside 0 to 1 overshoot.
        float easedProgress = 1.0F - (1.0F - progress) * (1.0F - progress) * (1.0F - progress);
        return start + diff * easedProgress;
    }
}
