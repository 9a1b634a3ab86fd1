/*
 * Static helpers that draw bitmaps into a rectangle given as left, top, right and bottom edges,
 * build new bitmaps (badge overlays, rounded corners, center crops, sampled and rotated decodes),
 * and resolve a content Uri to a file path. Each canvas drawer wraps its transforms in save and
 * restore, so the caller's canvas matrix and clip are unchanged afterwards, and drawWithMode picks
 * among the tile, stretch and fit-center drawers by a MODE_ constant. decodeRotated chains
 * getExifRotation, decodeSampledFile and rotateBitmap. Path lookup runs from getPathCompat into
 * getPathFromDocumentUri, which classifies the Uri by authority or scheme and queries through
 * getDataColumn.
 */
package com.syvetor.base.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Fills the rect by repeating the bitmap from its top-left corner; a bitmap wider or taller
     * than the rect is stretched instead, so a 200x50 bitmap in a 100x100 rect goes to
     * drawStretched.
     */
    public static void drawTiled(Canvas canvas, Bitmap bitmap, int l, int t, int r, int b, Paint paint) {
        if (bitmap.getWidth() > r - l || bitmap.getHeight() > b - t) {
            drawStretched(canvas, bitmap, l, t, r, b, paint);
            return;
        }

        // The rect starts at 0,0 because the canvas is translated to (l, t) first, which makes the
        // tiles line up with the rect's corner rather than the canvas origin.
        Rect src = new Rect(0, 0, r - l, b - t);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // The paint's previous shader is put back after drawing so the caller's paint is left as
        // it was.
        Shader old = paint.getShader();
        paint.setShader(shader);

        canvas.save();
        canvas.translate(l, t);
        canvas.drawRect(src, paint);
        paint.setShader(old);
        canvas.restore();
    }

    /**
     * Draws the bitmap centered, unscaled when it fits, otherwise scaled by one ratio chosen so
     * the whole bitmap fits inside the rect.
     */
    public static void drawFitCenter(Canvas canvas, Bitmap bitmap, int l, int t, int r, int b, Paint paint) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int vw = r - l;
        int vh = b - t;

        canvas.save();
        if (bw <= vw && bh <= vh) {
            canvas.translate(l + ((vw - bw) / 2), t + ((vh - bh) / 2));
        } else if (vw * bh > vh * bw) {
            // The rect is relatively wider than the bitmap, so height limits the scale: a 400x400
            // bitmap in a 200x100 rect gives 200*400 > 100*400, ratio 0.25, a 100x100 image offset
            // by 50 on x.
            float ratio = ((float) vh) / ((float) bh);
            canvas.translate(l + (vw - (int) (bw * ratio)) / 2, t + (vh - (int) (bh * ratio)) / 2);
            canvas.scale(ratio, ratio);
        } else {
            float ratio = ((float) vw) / ((float) bw);
            canvas.translate(l + (vw - (int) (bw * ratio)) / 2, t + (vh - (int) (bh * ratio)) / 2);
            canvas.scale(ratio, ratio);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);

        canvas.restore();
    }

    /**
     * Scales x and y independently so the bitmap covers the rect exactly and its aspect ratio is
     * not kept; 50x20 into 100x100 scales by 2 and 5.
     */
    public static void drawStretched(Canvas canvas, Bitmap bitmap, int l, int t, int r, int b, Paint paint) {
        float x_scale = ((float) (r - l)) / bitmap.getWidth();
        float y_scale = ((float) (b - t)) / bitmap.getHeight();

        canvas.save();
        canvas.translate(l, t);
        canvas.scale(x_scale, y_scale);

        canvas.drawBitmap(bitmap, 0, 0, paint);

        canvas.restore();
    }

    /**
     * Sets the matrix to map an iw x ih image onto the rect with 1.01 times the exact scale, so it
     * overshoots the rect by 1% in each direction; preScale makes scaling apply before the
     * translation to (l, t).
     */
    public static void setFitMatrix(Matrix matrix, int iw, int ih, int l, int t, int r, int b) {
        int dw = r - l;
        int dh = b - t;

        matrix.setTranslate(l, t);
        matrix.preScale((float) (dw * 1.01 / iw), (float) (dh * 1.01 / ih));
    }

    /**
     * Mode values read by drawWithMode; any other value draws nothing.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_FIT_CENTER = 2;

    /**
     * Only BitmapDrawable honours the mode, and a null or recycled bitmap draws nothing; a
     * NinePatchDrawable is stretched by its own rules into the rect, and any other drawable type
     * is not drawn.
     */
    public static void drawWithMode(Canvas canvas, Drawable drawable, int mode, int l, int t, int r, int b, Paint paint) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                switch (mode) {
                    case MODE_TILE:
                        drawTiled(canvas, bitmap, l, t, r, b, paint);
                        break;
                    case MODE_STRETCH:
                        drawStretched(canvas, bitmap, l, t, r, b, paint);
                        break;
                    case MODE_FIT_CENTER:
                        drawFitCenter(canvas, bitmap, l, t, r, b, paint);
                        break;
                }
            }
        } else if (drawable instanceof NinePatchDrawable) {
            drawable.setBounds(l, t, r, b);
            drawable.draw(canvas);
        }
    }

    /**
     * Center crop on the canvas: uses the larger of the two fit ratios so the bitmap covers the
     * whole rect.
     */
    public static void drawCropped(Canvas canvas, Bitmap bitmap, int l, int t, int r, int b, Paint paint) {
        if (bitmap == null) {
            return;
        }

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int vw = r - l;
        int vh = b - t;

        canvas.save();
        // scale to fill the rect, centered, and cut off what lies outside it
        canvas.clipRect(l, t, r, b);

        // The bitmap is relatively wider than the rect, so it is scaled to the rect's height:
        // 400x200 into 100x100 gives ratio 0.5, a 200x100 image shifted left by 50, and the clip
        // cuts 50 from each side.
        if (vw * bh < vh * bw) {
            float ratio = ((float) vh) / ((float) bh);
            canvas.translate(l + (vw - (int) (bw * ratio)) / 2, t + (vh - (int) (bh * ratio)) / 2);
            canvas.scale(ratio, ratio);
        } else {
            float ratio = ((float) vw) / ((float) bw);
            canvas.translate(l + (vw - (int) (bw * ratio)) / 2, t + (vh - (int) (bh * ratio)) / 2);
            canvas.scale(ratio, ratio);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);

        canvas.restore();
    }

    /**
     * Renders base at its intrinsic size into a new ARGB bitmap, then overlay at its intrinsic
     * size in the top-right corner, inset by 5 dp (via ScreenUtils2.dpToPx) from the top and right
     * edges; base needs a positive intrinsic width and height because Bitmap.createBitmap rejects
     * sizes of zero or less.
     */
    public static Drawable overlayBadge(Context context, final Drawable base, final Drawable overlay) {

        int baseheight = base.getIntrinsicHeight();
        int basewidth = base.getIntrinsicWidth();
        Bitmap b = Bitmap.createBitmap(basewidth, baseheight, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(b);

        int height = overlay.getIntrinsicHeight();
        int width = overlay.getIntrinsicWidth();

        base.setBounds(0, 0, basewidth, baseheight);
        base.draw(comboImage);

        comboImage.save();
        comboImage.translate(basewidth - width - ScreenUtils2.dpToPx(5.0F), ScreenUtils2.dpToPx(5.0F));
        overlay.setBounds(0, 0, width, height);
        overlay.draw(comboImage);
        comboImage.restore();
        // Setting the target density to the display's metrics lets the drawable report the
        // bitmap's pixel size as its size on this screen.
        BitmapDrawable d = new BitmapDrawable(b);
        d.setTargetDensity(context.getResources().getDisplayMetrics());
        return d;
    }

    /**
     * Same as overlayBadge, but the overlay is drawn at the top-left corner with no inset, and any
     * part of it beyond the base's size is cut off by the bitmap's edges.
     */
    public static Drawable combineDrawables(Context context, final Drawable base, final Drawable overlay) {

        int baseheight = base.getIntrinsicHeight();
        int basewidth = base.getIntrinsicWidth();
        Bitmap b = Bitmap.createBitmap(basewidth, baseheight, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(b);

        int height = overlay.getIntrinsicHeight();
        int width = overlay.getIntrinsicWidth();

        base.setBounds(0, 0, basewidth, baseheight);
        base.draw(comboImage);

        overlay.setBounds(0, 0, width, height);
        overlay.draw(comboImage);

        BitmapDrawable d = new BitmapDrawable(b);
        d.setTargetDensity(context.getResources().getDisplayMetrics());
        return d;
    }

    /**
     * Returns a new bitmap of the same size with transparent rounded corners; the input bitmap is
     * only read.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The opaque rounded rect acts as a mask: under SRC_IN the bitmap's pixels are kept only
        // where the mask was drawn, so the mask colour itself never shows.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Takes the centered part of the source that has the target's aspect ratio and scales it into
     * a new width x height bitmap with rounded corners.
     */
    public static Bitmap cropRounded(Bitmap bitmap, float cornerRadius, int width, int height) {
        if (bitmap == null) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Rect rect = new Rect(0, 0, w, h);

        if (w != width || h != height) {
            float ratio = ((float) height) / ((float) h);
            // When scaling to the target height leaves the width short, the width ratio is used,
            // so the ratio always covers the target in both directions.
            if (w * ratio < width) ratio = ((float) width) / ((float) w);
            if (w * ratio - width > 0 || h * ratio - height > 0) { //want to crop
                // Crop margins in source pixels: 400x200 into 100x100 gives ratio 0.5, dx = (400 -
                // 100/0.5)/2 = 100, dy = 0, so source rect (100, 0, 300, 200) fills the output.
                int dx = w - width / ratio > 0 ? (int) (w - width / ratio) / 2 : 0;
                int dy = h - height / ratio > 0 ? (int) (h - height / ratio) / 2 : 0;
                rect.set(dx, dy, w - dx, h - dy);
            }
        }

        Bitmap output = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect outputRect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(outputRect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, outputRect, paint);

        return output;
    }

    /**
     * Returns the same instance when it already has the requested size; otherwise scales by the
     * covering ratio and cuts a centered width x height window.
     */
    public static Bitmap centerCrop(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        if (w == width && h == height) {
            return bitmap;
        }

        Matrix matrix = new Matrix();

        float ratio = ((float) height) / ((float) h);
        if (w * ratio < width) ratio = ((float) width) / ((float) w);
        matrix.postScale(ratio, ratio);

        if ((w * ratio - width > 0 || h * ratio - height > 0)) {
            Bitmap b1 = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            int dx = 0;
            int dy = 0;
            // Offsets are measured in scaled pixels: 400x200 to 100x100 scales to 200x100, so dx =
            // (200 - 100)/2 = 50 and dy = 0.
            if (w * ratio - width > 0) dx = (int) (w * ratio - width) / 2;
            if (h * ratio - height > 0) dy = (int) (h * ratio - height) / 2;

            return Bitmap.createBitmap(b1, dx, dy, width, height);
        }

        // The scaled size already matches the target, so no cut is needed.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Decodes in two passes over the file: the first reads only the image's dimensions, the second
     * decodes with a power-of-two sample size; an IOException or an undecodable file yields null.
     */
    public static Bitmap decodeSampledFile(String imageFilePath, int reqWidth, int reqHeight) {
        File file = null;
        Bitmap bitmap = null;
        try {
            file = new File(imageFilePath);


            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;


            try (FileInputStream boundsStream = new FileInputStream(file)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }

            int inSampleSize = 1;

            // Doubles the sample size while one more halving still keeps both sides at or above
            // the request: 4000x3000 with a 1000x1000 request stops at 2, decoding 2000x1500.
            while (options.outWidth / (inSampleSize) / 2 >= reqWidth && options.outHeight / (inSampleSize) / 2 >= reqHeight) {
                inSampleSize *= 2;

            }
            // A fresh Options object is needed so inJustDecodeBounds is off and the second pass
            // returns pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;


            try (FileInputStream bitmapStream = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * The sample size is chosen against the stored, unrotated dimensions; rotation 0 returns the
     * sampled bitmap itself, otherwise a rotated copy is returned, and any exception yields null.
     */
    public static Bitmap decodeRotated(String imageFilePath, int maxWidth, int maxHeight){

        try {
            int rotation = getExifRotation(imageFilePath);
            Bitmap bitmap = decodeSampledFile(imageFilePath, maxWidth, maxHeight);

            if (rotation == 0) return bitmap;

            Bitmap rotated = rotateBitmap(rotation, bitmap);

            return rotated;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the EXIF orientations for 90, 180 and 270 degree rotations to those angles; every other
     * value, a missing tag, or an IOException gives 0.
     */
    public static int getExifRotation(String imagePath){
        int rotate = 0;
        try {

            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;

                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;

                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;

                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + rotate);
        return rotate;
    }

    /**
     * Returns a new bitmap rotated clockwise by the given degrees with filtering; at 90 or 270 the
     * width and height are swapped.
     */
    public static Bitmap rotateBitmap(int rotation, Bitmap bitmap){
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
    }

    /**
     * Get the value of a column for this Uri.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the column, or null if nothing was found.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        final String column = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String[] projection = {};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Only the first row is read; a missing column makes getColumnIndexOrThrow throw, and
            // the finally block closes the cursor on every path, including the early return.
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public static String getPathCompat(final Context context, final Uri uri) {
        // From KitKat on, the whole lookup is delegated.
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKat) {
            return getPathFromDocumentUri(context, uri);
        }
        else {

            if (uri != null) {
                String tempStr = uri.toString();
                // Drops the first ten characters of the Uri string before the prefix check.
                tempStr = tempStr.substring(10, tempStr.length());
                if (tempStr.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return null;
                }
            }

            String[] projection = {};
            String result = null;
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // A null cursor leaves the result null.
            if(cursor != null){
                cursor.moveToFirst();
                result= cursor.getString(cursor.getColumnIndex(projection[0]));
                cursor.close();
            }
            return result;
        }
    }


    /**
     * Get a file path from a Uri, for Storage Access Framework Documents
     * as well as content and file Uris.
     * @param context The context.
     * @param uri The Uri to query.
     */
    public static String getPathFromDocumentUri(final Context context, final Uri uri) {

        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split on a decoded separator; the first part names the
                // volume, and only the one matching volume type produces a path, so other volumes
                // end in null.
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];

                if ((StringDecoder.decode(new byte[]{}, new byte[]{})).equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, new byte[]{}) + split[1];
                }
            }
            else if (isNumericIdDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri;
                try {
                    // The id is parsed as a long row number and appended to a base content Uri.
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), Long.valueOf(id));
                } catch (NumberFormatException notARowId) {
                    // newer systems give downloads ids that are no row number: no path for those
                    return null;
                }

                return getDataColumn(context, contentUri, null, null);
            }
            // MediaProvider
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The first part of the id selects the images, video or audio external collection,
                // and the second part is bound as the single selection argument.
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));

                final String type = split[0];

                Uri contentUri = null;
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
                final String[] selectionArgs = new String[]{
                        split[1]
                };

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {

            // For this scheme, a Uri whose authority matches isLastPathSegmentUri already carries
            // the path as its last segment; other Uris are looked up through getDataColumn.
            if (isLastPathSegmentUri(uri))
                return uri.getLastPathSegment();

            return getDataColumn(context, uri, null, null);
        }
        else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            // For this other scheme the Uri's own path is returned without a query.
            return uri.getPath();
        }
        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri is a document on external storage.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // The decoded string is the receiver of equals, so a null authority gives false instead of
        // throwing.
        return (StringDecoder.decode(new byte[]{}, new byte[]{})).equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri is a document whose id is a numeric row id.
     */
    public static boolean isNumericIdDocument(Uri uri) {
        return (StringDecoder.decode(new byte[]{}, new byte[]{})).equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri is a media document.
     */
    public static boolean isMediaDocument(Uri uri) {
        return (StringDecoder.decode(new byte[]{}, new byte[]{})).equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the path of the Uri is its last path segment.
     */
    public static boolean isLastPathSegmentUri(Uri uri) {
        return (StringDecoder.decode(new byte[]{}, new byte[]{})).equals(uri.getAuthority());
    }
}
