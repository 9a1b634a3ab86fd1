/*
 * Substitutes a channel value and the app's label into UI text and maps numeric codes to label
 * strings. getChannel works out the channel once and caches it in cachedChannel. A non-empty
 * custom channel from AdConfigManager's params wins; otherwise a decoded default is used, or a
 * second decoded value when the raw AdConfigManager channel equals a decoded constant.
 * applyToTextView and replacePlaceholders both replace matches of placeholderRegex with that
 * channel, and replacePackageName replaces matches of packageRegex with the app label, cached in
 * cachedPackageName. mapCodeToLabel and isPromoChannel classify integers by fixed ranges and share
 * the 14000–14499 range.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

/**
 * 替换页面文案中的变量
 */
public class PromoTextUtils {

    /**
     * Used as a regex with replaceAll, so the replacement text is read as replacement syntax: a
     * '$' or '\' in a channel or label acts as a group reference or escape.
     */
    public static final String placeholderRegex = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String packageRegex = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Filled lazily by replacePackageName; an empty label is fetched again on the next call.
     */
    private static String cachedPackageName;
    /**
     * Public and mutable: other code can preset it, and clearing it to empty makes getChannel
     * recompute.
     */
    public static String cachedChannel;

    /**
     * The five labels are chosen by mapCodeToLabel; each name matches the start of the code range
     * it stands for.
     */
    public static String label15100 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String label14000 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String label15000 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String labelBelow1500 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String label17400 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void applyToTextView(TextView textView) {
        long beginTime = System.currentTimeMillis();
        if (textView == null) {
            long time = System.currentTimeMillis() - beginTime;
            if (time > 1692003431675L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        CharSequence text = textView.getText();
        // Only plain String text is rewritten; Spanned or other CharSequence text is left as it
        // is, so styled text keeps its spans.
        if (text instanceof String) {
            String textStr = (String) text;
            textStr = textStr.replaceAll(placeholderRegex, getChannel());
            textView.setText(textStr);
        }
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431675L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static String replacePlaceholders(String text) {
        long beginTime = System.currentTimeMillis();
        // Null and "" come back as given, with no channel lookup.
        if (TextUtils.isEmpty(text)) {
            long time = System.currentTimeMillis() - beginTime;
            if (time > 1692003431675L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return text;
        }
        text = text.replaceAll(placeholderRegex, getChannel());
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431675L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return text;
    }

    public static String getChannel() {
        long beginTime = System.currentTimeMillis();
        // A cache hit returns without asking AdConfigManager again, so later config changes are
        // not seen until cachedChannel is cleared.
        if (!TextUtils.isEmpty(cachedChannel)) {
            long time = System.currentTimeMillis() - beginTime;
            if (time > 1692003431675L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cachedChannel;
        }
        String channel = AdConfigManager.getChannel();
        String result = StringDecoder.decode(new byte[]{}, new byte[]{});
        String customChannel = "";
        // If getParams returns null, customChannel stays "" and the choice falls to the raw
        // channel check.
        if (AdConfigManager.getParams() != null) {
            customChannel = AdConfigManager.getParams().getCustomChannel();
        }
        // Order of precedence: a non-empty custom channel, then the mapped value when the raw
        // channel matches, else the default set above.
        if (!TextUtils.isEmpty(customChannel)) {
            result = customChannel;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            result = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // The default is cached too, so the whole choice is made at most once while the cache is
        // non-empty.
        cachedChannel = result;
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431675L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static String replacePackageName(Context context, String text) {
        long beginTime = System.currentTimeMillis();
        if (context == null || TextUtils.isEmpty(text)) {
            long time = System.currentTimeMillis() - beginTime;
            if (time > 1692003431675L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return text;
        }
        String channel;
        if (TextUtils.isEmpty(cachedPackageName)) {
            // Fetches the display label of the app's own package through AppUtils2.
            cachedPackageName = AppUtils2.getAppLabel(context, context.getPackageName());
        }
        // Despite its name, channel holds the app label here, not the channel.
        channel = cachedPackageName;
        text = text.replaceAll(packageRegex, channel);
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431675L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return text;
    }

    /**
     * 将状态码按所在区间转换为对应的标签文案，不在任何区间时原样返回
     */
    public static String mapCodeToLabel(String code) {
        long beginTime = System.currentTimeMillis();
        // Null, empty or whitespace-only codes skip parsing and are returned unchanged.
        if (!StringUtils.isTrimEmpty(code)) {
            try {
                // parseInt does not trim, so " 15000" throws NumberFormatException; the exception
                // is caught and the original string is returned.
                int codeInt = Integer.parseInt(code);
                // The ranges do not overlap, so their order does not change the result. For
                // example, 15050 misses 15100–15999 and gets label15000; -1 gets labelBelow1500,
                // while -2 and 1500–13999 match no range and come back as the input string.
                if (14000 <= codeInt && codeInt <= 14499) {
                    code = label14000;
                } else if (15100 <= codeInt && codeInt <= 15999) {
                    code = label15100;
                } else if (-1 <= codeInt && codeInt <= 1499) {
                    code = labelBelow1500;
                } else if (15000 <= codeInt && codeInt <= 15099) {
                    code = label15000;
                } else if (17400 <= codeInt && codeInt <= 17499) {
                    code = label17400;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long time = System.currentTimeMillis() - beginTime;
        if (time > 1692003431675L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return code;
    }

    public static boolean isPromoChannel() {
        long beginTime = System.currentTimeMillis();
        try {
            // Integer.valueOf throws NumberFormatException for a null or non-numeric channel,
            // which leads to false below.
            int channelInt = Integer.valueOf(AdConfigManager.getChannel());
            // For example, 14200 gives true and 14500 gives false; this is the same range
            // mapCodeToLabel turns into label14000.
            boolean result = 14000 <= channelInt && channelInt <= 14499;
            long time = System.currentTimeMillis() - beginTime;
            if (time > 1692003431675L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        } catch (NumberFormatException e) {
            long time = System.currentTimeMillis() - beginTime;
            if (time > 1692003431675L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
    }
}
