/*
 * Draws bitmaps and drawables onto a Canvas in tile, stretch, fit-centre and centre-crop modes,
 * and builds new bitmaps from old ones: rounded corners, centre-cropped, rotated, scaled and badge
 * overlays. It also decodes image files with power-of-two subsampling and EXIF rotation, and
 * resolves content Uris to file paths. Every method is static and keeps no state between calls.
 * The bitmap drawing helpers wrap their transforms in canvas.save and canvas.restore, so the
 * caller's canvas matrix and clip are unchanged afterwards. drawDrawable dispatches by mode to
 * drawFitCentered, drawStretched or drawTiled, and drawTiled itself falls back to drawStretched
 * when the bitmap is larger than the area. loadOrientedBitmap chains readExifRotation,
 * decodeSampledBitmap and rotateBitmap, while getFilePath hands newer systems to
 * resolveDocumentPath, which uses the authority checks and getDataColumn.
 */
package unnamed;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.syvetor.vipgift.StringDecoder;

public class ImageUtils {

    /**
     * Tag for the Log.i calls in scaleBitmap.
     */
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Values for drawDrawable's mode argument. Any other value makes drawDrawable draw nothing for
     * a bitmap drawable, since its switch has no default.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_FIT = 2;

    /**
     * draw image
     */

    public static void drawTiled(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom,Paint paint){
        long l = System.currentTimeMillis();
        //tiling mode
        int imageWidth = bitmap.getWidth();
        // The area size comes from the bounds, and the bitmap is compared against it in each
        // dimension separately.
        int maxWidth = right - left;
        // Tiling happens only when the bitmap fits the area in both width and height. If it is
        // wider or taller, the call falls through to drawStretched. For example, a 200x50 bitmap
        // in a 100x100 area is stretched by 0.5 horizontally and 2 vertically instead of being
        // tiled.
        if (imageWidth <= maxWidth) {
            int imageHeight = bitmap.getHeight();
            int maxHeight = bottom - top;
            if (imageHeight <= maxHeight) {
                // The rect starts at 0,0 because the canvas is translated to left,top just below.
                // That puts the shader's repeat grid at the area's top-left corner, not at the
                // canvas origin.
                Rect r = new Rect(0, 0, maxWidth, maxHeight);
                BitmapShader bitmapShader = new BitmapShader(bitmap,
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // The caller's Paint keeps its own shader. It is saved here and put back after
                // drawing, so the shared paint does not keep the bitmap shader.
                Shader portraitPaintShader = paint.getShader();
                paint.setShader(bitmapShader);
                canvas.save();
                canvas.translate(left, top);
                canvas.drawRect(r, paint);
                paint.setShader(portraitPaintShader);
                canvas.restore();
            } else {
                drawStretched(canvas, bitmap, left,top,right,bottom, paint);
            }
        } else {
            drawStretched(canvas, bitmap, left,top,right,bottom, paint);
        }
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Scales the bitmap uniformly so it fits inside the area and centres it, and never enlarges
     * it: a bitmap that already fits is only centred. The branch compares aspect ratios by
     * cross-multiplying instead of dividing. For example, a 200x400 bitmap in a 300x300 area gives
     * 300*400=120000 > 300*200=60000, so the height drives the scale. That scale is 300/400=0.75,
     * giving 150x300, shifted (300-150)/2=75 to the right and 0 down.
     */
    public static void drawFitCentered(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom,Paint paint){
        long l = System.currentTimeMillis();
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        int destWidth = right - left;
        int destHeight = bottom - top;
        canvas.save();
        if (srcWidth <= destWidth && srcHeight <= destHeight) {
            // no scaling need: image smaller than drawable area
            canvas.translate(left + (destWidth - srcWidth) / 2, top + (destHeight - srcHeight) / 2);
        } else if (destWidth * srcHeight > destHeight * srcWidth) {
            // image height needs to be scaled (image relatively higher than drawable area)
            float fScale = destHeight / (float) srcHeight;
            int scaledImageWidth = (int) (fScale * srcWidth);
            // The offset is computed in destination pixels and applied before the scale, so the
            // later drawBitmap at 0,0 lands at the centred spot in scaled space.
            canvas.translate(left + (destWidth - scaledImageWidth) / 2, top + (destHeight - (int) (fScale * srcHeight)) / 2);
            canvas.scale(fScale, fScale);
        } else {
            // image width needs to be scaled (image relatively wider than drawable area)
            float fScale = destWidth / (float) srcWidth;
            int scaledImageHeight = (int) (fScale * srcHeight);
            canvas.translate(left + (destWidth - (int) (fScale * srcWidth)) / 2, top + (destHeight - scaledImageHeight) / 2);
            canvas.scale(fScale, fScale);
        }
        // Drawn at 0,0 because both position and scale are already in the canvas matrix. The
        // restore that follows undoes them.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Scales the x and y axes independently, so the bitmap exactly fills the area and its aspect
     * ratio is not kept. For example, a 100x50 bitmap into a 300x300 area is scaled 3 horizontally
     * and 6 vertically.
     */
    public static void drawStretched(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint){
        long l = System.currentTimeMillis();
        float widthScale = (right - left) / (float) bitmap.getWidth();
        float heightScale = (bottom - top) / (float) bitmap.getHeight();
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(widthScale, heightScale);
        canvas.drawBitmap(bitmap, 0,0, paint);
        canvas.restore();
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds, without drawing, a matrix that maps a bitmap of the given size onto the rectangle.
     * setTranslate replaces any earlier content, and preScale applies the scale to bitmap
     * coordinates before the translation. The 1.01 factor makes the mapped size 1% larger than the
     * span. For example, a 100-pixel-wide bitmap on a 200-pixel span is scaled by 2.02 and covers
     * 202 pixels.
     */
    public static void setScaleMatrix(Matrix matrix, int bitmapWidth, int bitmapHeight, int left, int top, int right, int bottom){
        long l = System.currentTimeMillis();
        matrix.setTranslate(left, top);
        matrix.preScale((float) ((right - left) * 1.01 / bitmapWidth), (float) ((bottom - top) * 1.01 / bitmapHeight));
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only BitmapDrawable and NinePatchDrawable are drawn; every other Drawable type is silently
     * ignored. For a bitmap drawable, a null or recycled bitmap or an unknown mode draws nothing.
     */
    public static void drawDrawable(Canvas canvas, Drawable drawable,int mode, int left, int top, int right, int bottom,Paint paint){
        long l = System.currentTimeMillis();
        if(drawable instanceof BitmapDrawable){
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if(bitmap!=null && !bitmap.isRecycled()) {
                switch (mode) {
                    case MODE_FIT:
                        drawFitCentered(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    case MODE_STRETCH:
                        drawStretched(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    case MODE_TILE:
                        drawTiled(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                }
            }
        }else if(drawable instanceof  NinePatchDrawable){
            // A nine-patch ignores both mode and paint and stretches through its own bounds. The
            // new bounds stay set on the drawable after this call returns.
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null bitmap returns without drawing. Otherwise the bitmap is scaled uniformly to cover the
     * whole area and clipped to it, so any overflow is cut off evenly on both sides. Unlike
     * drawFitCentered, it also enlarges small bitmaps. For example, a 400x200 bitmap in a 100x100
     * area gives 100*200=20000 < 100*400=40000, so the scale is 100/200=0.5, making it 200x100. It
     * is then shifted by (100-200)/2=-50, and the clip hides 50 pixels on each side.
     */
    public static void drawCenterCropped(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom,Paint paint){
        long l = System.currentTimeMillis();
        if(bitmap==null){
            long t = System.currentTimeMillis() - l;
            if(t > 1692003431677L){
                System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        int destWidth = right - left;
        int destHeight = bottom - top;
        canvas.save();
        // The clip is set before the translate and scale, so it is in destination coordinates.
        // Without it, the overflowing part of the scaled bitmap would paint outside the area.
        canvas.clipRect(left,top, right,bottom);
        if (destWidth * srcHeight < destHeight * srcWidth) {
            // image height needs to be scaled (image relatively wider than drawable area)
            float fScale = destHeight / (float) srcHeight;
            int scaledImageWidth = (int) (fScale * srcWidth);
            canvas.translate(left + (destWidth - scaledImageWidth) / 2, top + (destHeight - (int) (fScale * srcHeight)) / 2);
            canvas.scale(fScale, fScale);
        } else {
            // image width needs to be scaled (image relatively higher than drawable area)
            float fScale = destWidth / (float) srcWidth;
            int scaledImageHeight = (int) (fScale * srcHeight);
            canvas.translate(left + (destWidth - (int) (fScale * srcWidth)) / 2, top + (destHeight - scaledImageHeight) / 2);
            canvas.scale(fScale, fScale);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 给icon添加右上角图标
     */
    public static Drawable overlayBadge(Context context, Drawable background, Drawable foreground){
        long l = System.currentTimeMillis();
        // The result bitmap takes the background's intrinsic size. backwidth holds the height and
        // backeight the width, and they are passed to createBitmap and setBounds in width, height
        // order. Both drawables need a positive intrinsic size, because createBitmap rejects sizes
        // that are not positive.
        int backwidth=background.getIntrinsicHeight();
        int backeight=background.getIntrinsicWidth();

        Bitmap icon = Bitmap.createBitmap(backeight,backwidth, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(icon);

        int offwidth = foreground.getIntrinsicHeight();
        int offeight = foreground.getIntrinsicWidth();

        background.setBounds(0, 0, backeight, backwidth);
        background.draw(c);

        // The save and restore pair keeps the translate from affecting anything but the badge
        // drawing.
        c.save();
        // The badge is drawn at its intrinsic size, with its right edge 5dp in from the
        // background's right edge and its top 5dp down. For example, if 5dp converts to 10 pixels,
        // a 100-wide background and a 20-wide badge put the badge at x=70, y=10.
        c.translate(backeight - offeight - DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(5.0F));
        foreground.setBounds(0, 0, offeight, offwidth);

        foreground.draw(c);
        c.restore();
        // setTargetDensity makes the returned drawable size itself for the display's density, not
        // a default density.
        BitmapDrawable bd = new BitmapDrawable(icon);
        bd.setTargetDensity(context.getResources().getDisplayMetrics());
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bd;
    }

    /**
     * 获取combined的drawable
     */
    public static Drawable combineDrawables(Context context, Drawable background, Drawable foreground){
        long l = System.currentTimeMillis();
        // Works the same way as overlayBadge, except the foreground is drawn at its intrinsic size
        // at the top-left corner with no offset. Any part larger than the background falls outside
        // the bitmap and is lost.
        int backwidth=background.getIntrinsicHeight();
        int backeight=background.getIntrinsicWidth();

        Bitmap icon = Bitmap.createBitmap(backeight,backwidth, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(icon);

        int offwidth = foreground.getIntrinsicHeight();
        int offeight = foreground.getIntrinsicWidth();

        background.setBounds(0, 0, backeight, backwidth);
        background.draw(c);

        foreground.setBounds(0, 0, offeight, offwidth);
        foreground.draw(c);

        BitmapDrawable bd = new BitmapDrawable(icon);
        bd.setTargetDensity(context.getResources().getDisplayMetrics());
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bd;
    }


    /**
     * 制作圆角图标
     *
     * @param bitmap
     *            原图
     * @param roundPx
     *            圆角的弧度
     * @return 带有圆角的图片(RoundRect)
     *
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float roundPx) {
        // Returns null for null input. Otherwise it first draws an opaque rounded rectangle the
        // size of the bitmap as a mask, then draws the bitmap through SRC_IN, so only pixels
        // inside the rounded shape keep their colour. roundPx is the corner radius in pixels for
        // both axes.
        long l = System.currentTimeMillis();
        if (bitmap == null) {
            long t = System.currentTimeMillis() - l;
            if(t > 1692003431677L){
                System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so the corners outside the rounded shape stay
        // see-through in the result.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the destination already has alpha, so the mask
        // must be drawn before the bitmap. Only the mask colour's alpha matters, not its RGB.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return output;
    }

    /**
     * Null input is returned as is. Otherwise the output is always reqWidth x reqHeight. A centred
     * window of the source with the target aspect ratio is chosen, drawn into the output, and
     * masked with rounded corners the same way as toRoundedCorners. When the sizes already match,
     * the whole source is drawn 1:1.
     */
    public static Bitmap toRoundedCenterCrop(Bitmap bitmap, float roundPx, int reqWidth, int reqHeight) {
        long l = System.currentTimeMillis();
        if (bitmap == null) {
            long t = System.currentTimeMillis() - l;
            if(t > 1692003431677L){
                System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return bitmap;
        }
        //先从外面取出原始位图的大小
        int width =bitmap.getWidth();
        int height=bitmap.getHeight();

        Rect src = new Rect(0,0, width,height);

        //如果系统需要的大小，是和原始位图的大小有差异，便进行一次拉伸
        if(width!=reqWidth || height!=reqHeight){
            //保持系统要求的图片比例，防止拉伸变形，这里取长宽比例缩放值中较大的值
            float scale = 1f * reqHeight / height;
            // The scale starts as the height ratio and switches to the width ratio if that leaves
            // the width short. The result is the larger of the two ratios, so the scaled source
            // covers the request in both dimensions.
            if(width* scale < reqWidth){
                scale = 1f * reqWidth / width;
            }

            // Only a dimension that overshoots after scaling is cropped, evenly on both sides. For
            // example, a 400x200 source for 100x100 gives scale 0.5. Then
            // widthX=(400-100/0.5)/2=100 and HeightX=0, so the window is 100,0 to 300,200: a
            // 200x200 square drawn down to 100x100.
            if(width* scale-reqWidth>0 || height* scale-reqHeight>0){
                // 设置想要的大小，及裁切窗口值
                int widthX = (int) ((width - reqWidth/scale)>0 ? (width - reqWidth/scale)/2 : 0);
                int HeightX= (int) ((height -reqHeight/scale)>0 ?(height -reqHeight/scale)/2 : 0);

                src.set(widthX,HeightX, width-widthX,height-HeightX);
            }
        }

        // The window has the output's aspect ratio apart from int truncation, so drawing src into
        // rect scales it without visible distortion.
        Bitmap output = Bitmap.createBitmap(reqWidth,reqHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);

        //开始进行裁切
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, rect, paint);
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return output;

    }

    /**
     * 将图片裁成指定大小并center-crop
     */
    public static Bitmap centerCropBitmap(Bitmap originBitmap, int reqWidth, int reqHeight) {
        // Null input is returned as is. If the size already matches, the same instance is returned
        // with no copy. Otherwise the bitmap is scaled by the larger ratio and then centre-cropped
        // to the exact request. The input bitmap is never recycled here, so the caller still owns
        // it.
        long l = System.currentTimeMillis();
        if (originBitmap == null) {
            long t = System.currentTimeMillis() - l;
            if(t > 1692003431677L){
                System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return originBitmap;
        }
        //first get the size of original Bitmap
        int width =originBitmap.getWidth();
        int height=originBitmap.getHeight();

        //if the bitmap is exactly the same with required size, then return
        if(width==reqWidth && height==reqHeight){
            long t = System.currentTimeMillis() - l;
            if(t > 1692003431677L){
                System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return originBitmap;
        }else{
            //stretch
            Matrix matrix = new Matrix();

            float scale = 1f * reqHeight / height;
            // As in toRoundedCenterCrop, the scale ends up as the larger of the height and width
            // ratios.
            if(width* scale < reqWidth){
                scale = 1f * reqWidth / width;
            }

            matrix.postScale(scale, scale);
            // For example, 400x200 to 100x100 gives scale 0.5 and a 200x100 intermediate. The crop
            // starts at (200-100)/2=50, 0 and takes 100x100.
            if((width* scale-reqWidth)>0 || (height* scale-reqHeight)>0){
                originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, width, height, matrix, true);
                // set the crop coordinate
                int widthX = (int) ((width*scale - reqWidth)>0 ? (width*scale - reqWidth)/2 : 0);
                int HeightX= (int) ((height*scale -reqHeight)>0 ?(height*scale -reqHeight)/2 : 0);
                originBitmap = Bitmap.createBitmap(originBitmap, widthX, HeightX, reqWidth, reqHeight);
            }else {
                originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, width, height, matrix, true);
            }
        }
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return originBitmap;
    }

    /**
     * 根据路径和需要的大小`加载图片的时候进行缩放,得到一个适当大小的Bitmap对象
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        // The file is read twice. The first pass decodes bounds only, to learn its size. The
        // sample size then doubles while halving it again still leaves both dimensions at least
        // the requested size. For example, 4000x3000 for 1000x1000 goes to 2, then stops because
        // 3000/2/2=750 < 1000, so a roughly 2000x1500 bitmap is decoded. An IOException, such as a
        // missing file, is printed and null is returned.
        long l = System.currentTimeMillis();
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            // 先加载图片边框而不读入数据
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 这里设置inJustDecodeBounds为true避免将不需要的图片读进Bitmap对象
            options.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(file)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }
            int inSampleSize = 1;
            int sampleWidth = options.outWidth;
            int sampleHeight = options.outHeight;
            while (sampleWidth / inSampleSize / 2 >= reqWidth && sampleHeight / inSampleSize / 2 >= reqHeight) {
                inSampleSize *= 2;
            }
            // Fresh options put inJustDecodeBounds back to false so the pixels are really decoded.
            // The file is reopened because the first stream was already consumed. Both streams are
            // closed by try-with-resources.
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            try (FileInputStream bitmapStream = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bitmap;
    }

    /**
     * 加载指定地址的图片，并旋转合适的角度
     */
    public static Bitmap loadOrientedBitmap(String absolutePath, int reqWidth, int reqHeight) {
        // EXIF rotation is read from the file first, then the sampled bitmap is decoded and
        // rotated only for a non-zero angle. The sample size is chosen against the stored width
        // and height, not the rotated ones. If decoding returns null, a zero angle returns that
        // null. A non-zero angle throws inside rotateBitmap, which the catch turns into null.
        long l = System.currentTimeMillis();
        Bitmap bitmap = null;

        try {
            int digree = readExifRotation(absolutePath);
            final Bitmap bitmap0 = decodeSampledBitmap(absolutePath, reqWidth, reqHeight);
            if (digree != 0) {
                // 旋转图片
                bitmap = rotateBitmap(digree, bitmap0);
            } else {
                bitmap = bitmap0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            long t = System.currentTimeMillis() - l;
            if(t > 1692003431677L){
                System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bitmap;
    }

    /**
     * 获取图片旋转的角度
     */
    public static int readExifRotation(String filepath) {
        // Maps the orientation value to the degrees the image is rotated by. Only the three pure
        // rotation values give 90, 180 or 270. A missing attribute defaults to ORIENTATION_NORMAL,
        // and flipped, transposed or undefined values all give 0. An IOException is printed and
        // also yields 0.
        long l = System.currentTimeMillis();
        int digree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
            int ori = exif.getAttributeInt(StringDecoder.decode(new byte[]{}, new byte[]{}), ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                default:
                    digree = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Logs the angle on every call, including the 0 from a failed read.
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + digree);
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return digree;
    }

    /**
     * 旋转图片角度
     *
     * @return Bitmap
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        // postRotate turns about the origin. createBitmap with a matrix sizes the result to the
        // bounds of the rotated rectangle and shifts it to start at 0,0. So 90 and 270 swap the
        // dimensions, for example 400x300 becomes 300x400. Filtering is on for smoother edges, and
        // bitmap must be non-null.
        long l = System.currentTimeMillis();
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resizedBitmap;
    }

    /**
     * 打开相册选择离线图---4.4、5.0
     */
    public static String getFilePath(Context context, Uri uri) {
        long l = System.currentTimeMillis();

        // From KitKat on, the whole job is delegated to resolveDocumentPath and its result is
        // returned as is.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        //4.4以上版本
        if (isKitKat) {
            String filepath = resolveDocumentPath(context, uri);
            long t = System.currentTimeMillis() - l;
            if(t > 1692003431677L){
                System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return filepath;
        } else {
            //非4.4以上版本
            String filepath = null;
            if (uri != null) {
                String uristr = uri.toString();
                // On older systems, the check below looks only at the Uri string after its first
                // ten characters. A match returns null at once.
                uristr = uristr.substring(10, uristr.length());
                if (uristr.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    long t = System.currentTimeMillis() - l;
                    if(t > 1692003431677L){
                        System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return null;
                }
            }

            String[] filePathColumn = new String[]{};
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                filepath = picturePath;
            }
            long t = System.currentTimeMillis() - l;
            if(t > 1692003431677L){
                System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return filepath;
        }
    }


    /**
     * 4.4以上系统选择图片路径的解析
     */
    public static String resolveDocumentPath(Context context, Uri uri) {
        // Document Uris are checked first, by authority. A document Uri that matches none of the
        // three authorities, or an external-storage id of another type, falls through to the final
        // null without any scheme check. Other Uris are then matched by scheme: one scheme either
        // takes the last path segment or queries the data column, another returns the Uri path,
        // and anything else gives null.
        long l = System.currentTimeMillis();
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split into a volume type and a relative path. For a matching
                // type, the second part is appended under the external storage directory.
                final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];

                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
                    final String path = Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, new byte[]{}) + split[1];
                    long t = System.currentTimeMillis() - l;
                    if(t > 1692003431677L){
                        System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return path;
                }
            }
            else if (isNumericIdDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri;
                try {
                    // withAppendedId adds the numeric id as a trailing path segment. For example,
                    // id 42 becomes the base Uri plus /42.
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), Long.valueOf(id));
                } catch (NumberFormatException notARowId) {
                    // newer systems give downloads ids that are no row number: no path for those
                    return null;
                }

                final String path = getDataColumn(context, contentUri, null, null);
                long t = System.currentTimeMillis() - l;
                if(t > 1692003431677L){
                    System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return path;
            }
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The first part of the id picks one of the three MediaStore tables: images, video
                // or audio. An unmatched type leaves contentUri null, and it is still passed to
                // getDataColumn. The second part is bound as the only selection argument.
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

                final String path = getDataColumn(context, contentUri, selection, selectionArgs);
                long t = System.currentTimeMillis() - l;
                if(t > 1692003431677L){
                    System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return path;
            }
        }
        else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {

            // For this authority, the last path segment itself is returned as the path, with no
            // query.
            if (isLastSegmentPathUri(uri)) {
                String path = uri.getLastPathSegment();
                long t = System.currentTimeMillis() - l;
                if(t > 1692003431677L){
                    System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return path;
            }
            String path = getDataColumn(context, uri, null, null);
            long t = System.currentTimeMillis() - l;
            if(t > 1692003431677L){
                System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return path;
        }
        else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            // Returns the Uri's decoded path part.
            String path = uri.getPath();
            long t = System.currentTimeMillis() - l;
            if(t > 1692003431677L){
                System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return path;
        }
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the queried column, which is typically a file path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        // Reads the column from the first row only, and returns null when the cursor is null or
        // has no rows. The finally block closes the cursor on every exit, including the early
        // return inside try. It also runs when the query or getColumnIndexOrThrow throws, and
        // those exceptions then reach the caller. getColumnIndexOrThrow throws
        // IllegalArgumentException when the column is absent.
        long l = System.currentTimeMillis();
        Cursor cursor = null;
        final String column = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String[] projection = {};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            long t = System.currentTimeMillis() - l;
            if(t > 1692003431677L){
                System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return null;
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the one of documents on external storage.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        long l = System.currentTimeMillis();
        // The authority is compared exactly and case-sensitively. A Uri with no authority gives
        // false, because equals(null) is false. The other authority checks below work the same
        // way.
        boolean is = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());

        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return is;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the one of documents with numeric ids.
     */
    public static boolean isNumericIdDocument(Uri uri) {
        long l = System.currentTimeMillis();
        boolean is = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());

        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return is;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the one of media documents.
     */
    public static boolean isMediaDocument(Uri uri) {
        long l = System.currentTimeMillis();
        boolean is = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());

        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return is;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the one whose last path segment is used as the path.
     */
    public static boolean isLastSegmentPathUri(Uri uri) {
        long l = System.currentTimeMillis();
        // Decides, in the scheme branch of resolveDocumentPath, whether the last path segment is
        // used as the path directly.
        boolean is = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return is;
    }

    /**
     * 将Bitmap转换为byte[]
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        // PNG is lossless, so the quality value 100 has no effect on the bytes. A null bitmap
        // throws a NullPointerException inside the try, which is caught and printed, so null is
        // returned.
        long l = System.currentTimeMillis();
        byte[] bytes = null;
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            bytes = stream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bytes;
    }

    /**
     * Scale bitmap to the new width and height
     */
    public static Bitmap scaleBitmap(Bitmap source, int newWidth, int newHeight) {
        // Returns null with a log line for null input. A matching size returns the same instance,
        // not a copy. Otherwise a filtered scaled copy is made. OutOfMemoryError is an Error, not
        // an Exception, so it needs its own catch. Either failure, for example an
        // IllegalArgumentException from a non-positive size, is logged and returns null.
        long l = System.currentTimeMillis();
        Bitmap b = null;

        if (source == null) {
            Log.i(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long t = System.currentTimeMillis() - l;
            if(t > 1692003431677L){
                System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        if (newWidth == source.getWidth() && newHeight == source.getHeight()) {
            long t = System.currentTimeMillis() - l;
            if(t > 1692003431677L){
                System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return source;
        }

        try {
            b = Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
        } catch (OutOfMemoryError e) {
            Log.i(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Log.i(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return b;
    }

    /**
     * Scale bitmap with ratio
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float ratio) {
        // The new size is truncated by the int cast. For example, 101x50 at ratio 0.5 becomes
        // 50x25, and ratio 1 returns the same instance through the overload's equal-size check.
        // bitmap must be non-null here, because its size is read before the overload's null check
        // runs.
        long l = System.currentTimeMillis();
        int newWidth = (int)(bitmap.getWidth() * ratio);
        int newHeight = (int)(bitmap.getHeight() * ratio);
        Bitmap b = scaleBitmap(bitmap, newWidth, newHeight);
        long t = System.currentTimeMillis() - l;
        if(t > 1692003431677L){
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return b;
    }
}
