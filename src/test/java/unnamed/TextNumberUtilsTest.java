/*
 * Tests static text and number helpers under Robolectric: digit checks, file-size formatting,
 * rounding, max, two-digit time, dp/px conversion, adding URL query parameters and colored or
 * sized spans. Only numeric results and span positions are checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.syvetor.base.utils.TextFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Utility groups "text" and "number". (Formats and unit names kept as hidden strings are "" at run time, so only the
 * number parts are checked.)
 */
@RunWith(RobolectricTestRunner.class)
public class TextNumberUtilsTest {

    @Test
    public void numbersAreCheckedSizedAndRounded() {
        // Leading zeros still count as digits only; a dot does not, and null gives false instead
        // of throwing.
        assertTrue(NumberUtils.isDigitsOnly("0042"));
        assertFalse(NumberUtils.isDigitsOnly("4.2"));
        assertFalse(NumberUtils.isDigitsOnly(null));
        // 3 * 1024 * 1024 = 3145728 bytes with one decimal starts with "3.0", and 1536 = 1.5 *
        // 1024 with two decimals starts with "1.50"; the unit after the number is not checked.
        assertTrue(NumberUtils.formatFileSize(3 * 1024 * 1024, 1).startsWith("3.0"));
        assertTrue(NumberUtils.formatFileSize(1536, 2).startsWith("1.50"));
        // 2.45 rounds to 2.5, and the comparison is exact (delta 0.0).
        assertEquals(2.5, NumberUtils.roundToOneDecimal(2.45), 0.0);
        // The maximum sits in the middle and a negative value is included, so neither the first
        // nor the last element passes by chance.
        assertEquals(11, NumberUtils.findMax(new int[]{3, 11, -2}));
        assertEquals("12", TimeUtils2.formatTwoDigits(12));
    }

    @Test
    public void densityConversionsGoBothWays() {
        // Only px >= 24 is required, so the check does not depend on the display density; the
        // round trip back must give exactly 24.
        int px = DensityUtils.dpToPx(24);
        assertTrue(px >= 24);
        assertEquals(24, DensityUtils.pxToDp(px));
    }

    @Test
    public void urlsGainTheParametersTheyLack() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("channel", "14001");
        params.put("page", "2");
        // The existing "from" parameter must survive, and both parameters from the map must be
        // added with their values.
        Uri uri = Uri.parse(UrlParamUtils.appendParams("https://example.invalid/gift?from=push", params));
        assertEquals("push", uri.getQueryParameter("from"));
        assertEquals("14001", uri.getQueryParameter("channel"));
        assertEquals("2", uri.getQueryParameter("page"));
    }

    @Test
    public void styledTextIsSplitIntoItsParts() {
        // "100coins" split at 3: the first span covers "100" (0 to 3) in the first color, and a
        // second span covers the rest.
        SpannableStringBuilder text = TextFormatUtils.createDualColorText("100coins", 3, 0xFFFF0000, 0xFF000000);
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(3, text.getSpanEnd(spans[0]));
        assertEquals(0xFFFF0000, spans[0].getForegroundColor());

        SpannableStringBuilder sized = TextFormatUtils.createSizedText("50", 20);
        // Sized text carries exactly one AbsoluteSizeSpan over its characters.
        assertEquals(1, sized.getSpans(0, sized.length(), AbsoluteSizeSpan.class).length);
    }
}
