package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen size as the app reports it to its server.
 */
public class ScreenUtils {

    private static final ScreenUtils INSTANCE = new ScreenUtils();

    public static ScreenUtils getInstance() {
        return INSTANCE;
    }

    /** The display's width and height in pixels, as "width x height" ("1080x1920"). */
    public String getResourceSize(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
