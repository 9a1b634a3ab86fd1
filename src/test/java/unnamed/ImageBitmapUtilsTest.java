/*
 * Checks the bitmap helpers on real pixels, which is why the native graphics mode is used. Source
 * bitmaps are filled with one colour, so any pixel of the result shows the colour that survived.
 * Sizes and pixels are checked after cropping, scaling, rounding and encoding, and the image
 * loader's setup is checked too. The fully qualified ImageUtils calls go to a different class from
 * the unqualified ImageUtils in this package.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvetor.base.utils.ScreenUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Utility groups "image" and "bitmap": bitmaps are cropped, rounded, scaled and encoded; the image loader starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageBitmapUtilsTest {

    /**
     * A bitmap filled with one solid colour, so any surviving pixel should show that colour.
     */
    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void bitmapsAreCroppedScaledAndRounded() {
        Bitmap source = filled(200, 100, Color.RED);

        Bitmap cropped = com.syvetor.base.utils.ImageUtils.centerCrop(source, 50, 50);
        assertEquals(50, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
        // Cropping the 200 x 100 source to 50 x 50 keeps red at the centre.
        assertEquals(Color.RED, cropped.getPixel(25, 25));

        Bitmap half = ImageUtils.scaleBitmap(source, 0.5f);
        assertEquals(100, half.getWidth());
        // A factor of 0.5 halves both sides: 200 x 100 becomes 100 x 50.
        assertEquals(50, half.getHeight());

        Bitmap rounded = com.syvetor.base.utils.ImageUtils.toRoundedCorners(source, 30);
        // With a radius of 30 the corner pixel is cut away and transparent, while the centre at
        // (100, 50) stays red.
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(Color.RED, rounded.getPixel(100, 50));
    }

    @Test
    public void bitmapsSurviveEncoding() {
        Bitmap source = filled(40, 30, Color.BLUE);

        byte[] png = ImageUtils.bitmapToBytes(source);
        // The bytes decode back to the original width and the same blue.
        Bitmap decoded = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(40, decoded.getWidth());
        assertEquals(Color.BLUE, decoded.getPixel(20, 15));

        Bitmap fromBase64 = ScreenUtils2.base64ToBitmap(ScreenUtils2.bitmapToBase64(source));
        // The Base64 round trip keeps the height of 30.
        assertEquals(30, fromBase64.getHeight());
    }

    @Test
    public void theImageLoaderStartsWithItsDiskCache() {
        ImageLoaderHelper.initImageLoader(RuntimeEnvironment.getApplication());
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(ImageLoaderHelper.getDisplayOptions());
        // The display options cache both in memory and on disk, and the loader's disk cache has a
        // directory after init.
        assertTrue(ImageLoaderHelper.getDisplayOptions().isCacheInMemory());
        assertTrue(ImageLoaderHelper.getDisplayOptions().isCacheOnDisk());
        assertNotNull(ImageLoader.getInstance().getDiskCache().getDirectory());
    }
}
