/*
 * Text helpers for TextViews: manual line wrapping by measured character width, regex cleanup and
 * matching, money and large-count formatting, and builders that attach size, color or
 * strikethrough spans. wrapTextToWidth cleans its input with stripSpecialChars, so wrapped output
 * shows the cleaned text, while its early exits show the text as given. The money formatters round
 * through BigDecimal and then pass the double to formatDouble. Patterns and format strings are
 * decoded by StringDecoder on each call, and nothing is cached or shared between calls.
 */
package com.syvetor.base.utils;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class TextFormatUtils {

    public static void setTextWrapped(TextView textView, String text) {
        wrapTextToWidth(textView, text, 0);
    }

    // Inserts line breaks so that each line fits into limitWidth (measured from the view when 0)
    public static void wrapTextToWidth(TextView textView, String text, int limitWidth) {
        String stripped = stripSpecialChars(text);
        Paint paint = textView.getPaint();
        // A limit of 0 means measuring the view itself. The text is set first so the measurement
        // reflects it; spec mode 0 is UNSPECIFIED, so the width is the text's natural width minus
        // horizontal padding.
        if (limitWidth == 0) {
            textView.setText(text);
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            textView.measure(makeMeasureSpec, makeMeasureSpec);
            limitWidth = (textView.getMeasuredWidth() - textView.getPaddingLeft()) - textView.getPaddingRight();
        }
        // A non-positive width cannot hold any character, so the original, uncleaned text is shown
        // unwrapped.
        if (((int) ((float) limitWidth)) <= 0) {
            textView.setText(text);
            return;
        }
        float maxWidth = (float) limitWidth;
        // Carriage returns are dropped so CRLF input splits into the same lines as LF input.
        String[] lines = stripped.replaceAll("\r", "").split("\n");
        StringBuilder stringBuilder = new StringBuilder();
        int length = lines.length;
        int lineIndex = 0;
        while (lineIndex < length) {
            String line = lines[lineIndex];
            if (paint.measureText(line) <= maxWidth) {
                stringBuilder.append(line);
            } else {
                int charIndex = 0;
                float lineWidth = 0.0f;
                while (charIndex != line.length()) {
                    char charAt = line.charAt(charIndex);
                    float charWidth = paint.measureText(String.valueOf(charAt));
                    lineWidth += charWidth;
                    // A character wider than the limit is still placed on an empty line
                    if (lineWidth <= maxWidth || lineWidth == charWidth) {
                        stringBuilder.append(charAt);
                    } else {
                        stringBuilder.append("\n");
                        // Stepping back one index retries the overflowing character on the new
                        // line. With limit 20 and 8-pixel characters, "abcd" becomes "ab\ncd".
                        charIndex--;
                        lineWidth = 0.0f;
                    }
                    charIndex++;
                }
            }
            stringBuilder.append("\n");
            lineIndex++;
        }
        // Each source line got a trailing break above, so the last one is removed unless the
        // cleaned text itself ended in a newline.
        if (!stripped.endsWith("\n")) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        textView.setText(stringBuilder.toString());
    }

    public static String stripSpecialChars(String input) {
        // Applies four pattern replacements in order, then deletes every match of a fifth pattern
        // and trims surrounding whitespace; later patterns see the output of earlier ones.
        String replaced = input.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(replaced).replaceAll("").trim();
    }

    public static boolean matchesPattern(String input) {
        // matches() requires the whole input to fit the pattern, not just a substring.
        return Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(input).matches();
    }

    public static String formatDouble(double number) {
        String s = String.valueOf(number);
        if (s.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The int cast truncates toward zero and saturates at the int range for larger
            // magnitudes.
            return String.valueOf((int) number);
        }
        return s;
    }

    public static SpannableStringBuilder createSizedText(CharSequence charSequence, int textSize) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(SpannableString.valueOf(charSequence));
        if (spannableStringBuilder.length() > 1) {
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not sized.
            // Input of one character or less gets no span.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSize), 0, charSequence.length(), 33);
        }
        return spannableStringBuilder;
    }

    public static SpannableStringBuilder createDualSizeText(CharSequence charSequence, int firstSize, CharSequence charSequence2, int secondSize) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(SpannableString.valueOf(charSequence)).append(SpannableString.valueOf(charSequence2));
        if (spannableStringBuilder.length() > 1) {
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(firstSize);
            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(secondSize);
            // The first size covers the first sequence and the second size covers the rest; both
            // are skipped when the combined length is 1 or less.
            spannableStringBuilder.setSpan(absoluteSizeSpan, 0, charSequence.length(), 33);
            spannableStringBuilder.setSpan(absoluteSizeSpan2, charSequence.length(), spannableStringBuilder.length(), 33);
        }
        return spannableStringBuilder;
    }

    public static SpannableStringBuilder createDualColorText(CharSequence charSequence, int splitIndex, int color1, int color2) {
        SpannableStringBuilder valueOf = SpannableStringBuilder.valueOf(charSequence);
        if (charSequence.length() > 1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color1);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(color2);
            // splitIndex must lie between 0 and the length, or setSpan rejects the range.
            valueOf.setSpan(colorSpan, 0, splitIndex, 33);
            valueOf.setSpan(colorSpan2, splitIndex, charSequence.length(), 33);
        }
        return valueOf;
    }

    public static CharSequence createStrikethroughText(CharSequence prefix, CharSequence strikethrough) {
        CharSequence str = "" + prefix + strikethrough;
        if (str.length() > 1) {
            SpannableString spannable = new SpannableString(str);
            // Only the second part is struck through, from the end of the prefix to the end.
            spannable.setSpan(new StrikethroughSpan(), prefix.length(), str.length(), 33);
            return spannable;
        }
        return str;
    }

    public static CharSequence formatMoneyNonNegative(double amount) {
        // Negated comparison sends negatives and NaN to 0.
        if (!(amount > 0.0d)) {
            amount = 0.0d;
        }
        // Rounding mode 4 is HALF_UP, applied to the exact binary value of the double, so 2.675,
        // stored slightly below, rounds to 2.67.
        return formatDouble(new BigDecimal(amount).setScale(2, 4).doubleValue());
    }

    public static CharSequence formatMoney(double amount) {
        return formatDouble(new BigDecimal(amount).setScale(2, 4).doubleValue());
    }

    public static String abbreviateCount(String countStr) {
        try {
            int count = Integer.parseInt(countStr);
            // 2,500,000 passes 2.5 to the format; values from 10,000 up pass count/10000, e.g.
            // 15,000 gives 1.5. Smaller and negative counts come back unchanged.
            if (count >= 1000000) {
                return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Double.valueOf(((double) count) / 1000000.0d));
            }
            return count >= 10000 ? String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Double.valueOf(((double) count) / 10000.0d)) : countStr;
        } catch (Exception e) {
            // Non-numeric or out-of-range input fails parseInt and yields an empty string.
            e.printStackTrace();
            return "";
        }
    }

    public static String abbreviateTenThousand(String countStr) {
        try {
            int count = Integer.parseInt(countStr);
            // Only the ten-thousand unit is used, so 2,500,000 passes 250.0 to the format.
            if (count >= 10000) {
                return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Double.valueOf(((double) count) / 10000.0d));
            }
            return countStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
