/*
 * Builds URL strings for the app's pages and services, and opens two in-app routes through
 * ARouter. Nearly every getter takes the host that NetRequestHelper.getBaseHost returns for the
 * current DebugConfig.isDebug() value. It appends one of the path constants from the static fields
 * plus any arguments, percent-encodes that whole target with URLEncoder, and puts a decoded prefix
 * in front. The host is looked up on every call rather than stored, so a change of debug mode or
 * host shows up in the next URL built. A few methods change this pattern: some return raw or
 * unprefixed addresses, some embed the target twice, and two only trigger navigation.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.vipgift.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Holds only static members and keeps no per-call state, so its methods can be called in any
 * order.
 */
public class ApiUrls {
    /**
     * Each path constant below is produced by StringDecoder.decode when the class is first
     * initialised and kept as a static final string. The public ones can be read by other classes
     * too, so changing their text changes URLs built elsewhere.
     */
    private static final String reservedPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String signedPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String otherReservedPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String followPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String rechargePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String historyPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String pagePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String couponPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String signedItemPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String basePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String currentPagePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String encodedPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String vipPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String queryPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String payPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String amountPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String orderPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String cartPagePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String uploadPagePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String downloadPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String helpPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String statusPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String invitePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String bannerPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String messagePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String taskPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String listPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String userPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String checkPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String itemPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tagPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String categoryPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String profilePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String sharePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String rankPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String logPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String previewPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String authPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String uploadPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String relativePath = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String formattedPath = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static String getAuthUrl() {
        // Picks one of two decoded URLs by an exact, case-sensitive equals check of the current
        // base host against a decoded string. Neither result is encoded or combined with a path.
        return (NetRequestHelper.getBaseHost(DebugConfig.isDebug()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getConfigUrl() {
        // Chooses between two decoded strings by NetRequestHelper.isHostThree() alone, without
        // consulting the debug flag or the base host.
        return (NetRequestHelper.isHostThree()) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getUserUrl() {
        // Like most getters here, it uses the one-argument URLEncoder.encode, which relies on the
        // platform default charset and turns spaces into + and every % into %25. The host and path
        // are therefore carried as one encoded value after the prefix.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + userPath);
    }

    public static String getOrderUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + orderPath);
    }

    public static String getSignedUrl() {
        // Builds the same prefix-plus-encoded-target string twice: once for an error-level Log.e
        // entry and once as the return value. The full URL therefore lands in the device log on
        // each call.
        String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        String s2 = NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + signedPath;
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + s + URLEncoder.encode(s2));
        return s + URLEncoder.encode(s2);
    }

    public static String getCouponUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + couponPath);
    }

    public static String getDetailUrl(final int n) {
        // The int id is appended after a decoded string by concatenation. A negative id keeps its
        // minus sign, which URLEncoder leaves unchanged.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + basePath + StringDecoder.decode(new byte[]{}, new byte[]{}) + n);
    }

    public static String getSignedDetailUrl(final int n) {
        // The result has three parts: prefix s, the encoded target s2, then s3. s3 is another
        // decoded string followed by the encoding of s and s2 joined unencoded, so the target
        // appears twice, the second time inside one encoded block together with the prefix.
        final String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String s2 = NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + signedItemPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + n;
        final String s3 = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(s + s2);
        return s + URLEncoder.encode(s2) + s3;
    }

    public static String getSignedListUrl(final int n) {
        // Same construction as getSignedDetailUrl, also on signedItemPath, so for the same n both
        // methods return identical strings.
        final String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String s2 = NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + signedItemPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + n;
        final String s3 = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(s + s2);
        return s + URLEncoder.encode(s2) + s3;
    }

    public static String getFollowUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + followPath);
    }

    public static String getEncodedCurrentUrl() {
        // Encodes the raw address from getBaseUrl, so the two methods always refer to the same
        // host and currentPagePath.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(getBaseUrl());
    }

    public static String getBaseUrl() {
        // Returns the address unencoded and without a prefix; getEncodedCurrentUrl relies on this
        // and wraps it itself.
        return NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + currentPagePath;
    }

    public static String getEncodedUrl() {
        final String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        String encode = null;
        try {
            // Uses the two-argument URLEncoder.encode with a decoded charset name. If that name is
            // unsupported, the stack trace is printed and encode stays null. String concatenation
            // then yields the prefix followed by the text null.
            encode = URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + encodedPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return s + encode;
    }

    public static String getVipUrl() {
        // ConfigKeys.urlParam is appended to vipPath before encoding, so its content is encoded
        // together with the path rather than added as a separate raw parameter.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + vipPath + ConfigKeys.urlParam);
    }

    public static String getVipInfoUrl() {
        // Unlike the other getters, the encoded target does not start with the base host. It is a
        // decoded string, then ConfigKeys.urlParam, then a second decoded string.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}) + ConfigKeys.urlParam + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getPayUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + payPath);
    }

    public static String getAmountUrl(final double n) {
        // The double goes in through Java's default double-to-string conversion, all inside the
        // encoded target. For example, 9.9 gives 9.9, 10 gives 10.0, and 12345678.0 gives
        // 1.2345678E7.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + amountPath + n);
    }

    public static String getRechargeUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + rechargePath);
    }

    public static String getHistoryUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + historyPath);
    }

    public static String getPageUrl(final String s, final int n) {
        // s is appended raw between the prefix and two decoded strings, so any reserved characters
        // in it reach the URL unencoded. Only the host, pagePath and n part passes through
        // URLEncoder.
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(s).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + pagePath + n)).toString();
    }

    public static String getQueryUrl(final String s, final int n, final int n2, final boolean b) {
        // Parameters are joined after queryPath with decoded strings between them, then the whole
        // target is encoded. n and n2 appear as decimal ints and b as the word true or false. For
        // example, n=2, n2=20, b=false contributes 2, 20 and false in that order.
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(NetRequestHelper.getBaseHost(DebugConfig.isDebug())).append(queryPath).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(s).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(n).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(n2).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(b).toString())).toString();
    }

    public static String getRangeUrl(final String s, final double n, final double n2, final boolean b) {
        // Shares queryPath and layout with getQueryUrl. Only n and n2 differ, appearing in double
        // form, so 1 and 5 become 1.0 and 5.0.
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(NetRequestHelper.getBaseHost(DebugConfig.isDebug())).append(queryPath).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(s).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(n).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(n2).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(b).toString())).toString();
    }

    public static String getCartPageUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + cartPagePath);
    }

    public static String getUploadPageUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + uploadPagePath);
    }

    public static String getDownloadUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + downloadPath);
    }

    public static String getHelpUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + helpPath);
    }

    public static String getSearchUrl(final String s) {
        // Reuses helpPath, adding a decoded string and the search text s, which is encoded with
        // the rest of the target. A null s becomes the text null through concatenation.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + helpPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
    }

    public static String getTaskUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + taskPath);
    }

    public static String getNoticeDetailUrl(final String s) {
        // Builds on taskPath the same way getSearchUrl builds on helpPath, with s appended after a
        // decoded string.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + taskPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
    }

    public static String getStatusUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + statusPath);
    }

    public static String getInviteUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + invitePath);
    }

    public static String getBannerUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + bannerPath);
    }

    public static String getMessageUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + messagePath);
    }

    public static String getListUrl(final int n, final boolean b) {
        // Unlike getQueryUrl, the boolean is written as 1 for true and 0 for false.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + listPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + n + StringDecoder.decode(new byte[]{}, new byte[]{}) + (b ? 1 : 0));
    }

    public static String getCheckUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + checkPath);
    }

    public static String getItemUrl(final int n) {
        // n is appended directly to itemPath with nothing between them, so n=42 gives itemPath
        // followed by 42 before encoding.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + itemPath + n);
    }

    public static String getCategoryUrl(final String s) {
        // s follows categoryPath directly, just as getTagUrl does with tagPath. A null s becomes
        // the text null.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + categoryPath + s);
    }

    public static String getTagUrl(final String s) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + tagPath + s);
    }

    public static String getCartUrl() {
        final String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Neither branch uses the base host: isHostThree() only selects which of two decoded
        // strings is encoded after the shared prefix s.
        if (NetRequestHelper.isHostThree()) {
            return s + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getDefaultProfileUrl() {
        // Passing null sends getProfileUrl down its no-suffix branch.
        return getProfileUrl(null);
    }

    public static String getProfileUrl(final String s) {
        String formatUrl;
        // TextUtils.isEmpty treats null and the empty string alike, leaving just host plus
        // profilePath. Otherwise a decoded string and s are added before encoding.
        if (TextUtils.isEmpty(s)) {
            formatUrl = URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + ApiUrls.profilePath);
        } else {
            formatUrl = URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + ApiUrls.profilePath + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
        }
        // The encoded target is placed into a decoded format string. The return is that formatted
        // text, a decoded string, and the formatted text encoded again. The second copy is encoded
        // twice, so a %3A from the first pass becomes %253A.
        final String format = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), formatUrl);
        return format + StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(format);
    }

    public static String getShareUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + sharePath);
    }

    public static void openSelectorPage(final int n, final int n2) {
        // Navigates through ARouter to a decoded route and passes n and n2 as two int extras under
        // decoded keys. Nothing is returned.
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), n).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), n2).navigation();
    }

    public static String getRankUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + rankPath);
    }

    public static String getLogUrl() {
        // Same three-part layout as getSignedDetailUrl, with logPath as the target and no
        // argument.
        final String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String s2 = NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + logPath;
        final String s3 = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(s + s2);
        return s + URLEncoder.encode(s2) + s3;
    }

    public static String getPreviewUrl() {
        // Same three-part layout again, with previewPath as the target.
        final String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String s2 = NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + previewPath;
        final String s3 = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(s + s2);
        return s + URLEncoder.encode(s2) + s3;
    }

    public static String getAuthPathCombined(final String s, final String s2) {
        // The second argument s2 is placed before the first argument s in the target, each after
        // its own decoded string. Callers must pass them in that order.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + authPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + s2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
    }

    public static String getUploadUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + uploadPath);
    }

    public static void openWebPage(final String s) {
        // Routes to a decoded page with three fixed boolean extras (true, false, true) and s as a
        // string extra. s is passed exactly as given, without encoding.
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), s).navigation();
    }

    public static boolean isMatchingPath(final String s) {
        // True when s contains sharePath anywhere, not only at its end or right after the host. A
        // null s throws NullPointerException.
        return s.contains(sharePath);
    }

    public static String getRelativeUrl(final String s) {
        // Returns host, relativePath and s joined raw, with no prefix and no encoding.
        return NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + relativePath + s;
    }

    public static String getFormattedUrl(final String s, final String s2, final long n) {
        // Fills a decoded format string with host, formattedPath, s, s2 and n in that order. It
        // then encodes the result with Uri.encode, which writes spaces as %20 where URLEncoder
        // writes +.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + Uri.encode(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), NetRequestHelper.getBaseHost(DebugConfig.isDebug()), formattedPath, s, s2, n));
    }

    public static String getFollowPageUrl() {
        // Same body as getFollowUrl, so both return identical strings.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + followPath);
    }

    public static String getFeedbackUrl() {
        // The path here is decoded inline on each call rather than taken from a field.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getBaseHost(DebugConfig.isDebug()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
