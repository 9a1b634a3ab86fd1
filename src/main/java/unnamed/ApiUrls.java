package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.vipgift.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiUrls {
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
        return (NetRequestHelper.getHost(AppSecret.get()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getConfigUrl() {
        return (NetRequestHelper.isTestMode()) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String getUserUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + userPath);
    }

    public static String getOrderUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + orderPath);
    }

    public static String getSignedUrl() {
        String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        String s2 = NetRequestHelper.getHost(AppSecret.get()) + signedPath;
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + s + URLEncoder.encode(s2));
        return s + URLEncoder.encode(s2);
    }

    public static String getCouponUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + couponPath);
    }

    public static String getDetailUrl(final int n) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + basePath + StringDecoder.decode(new byte[]{}, new byte[]{}) + n);
    }

    public static String getSignedDetailUrl(final int n) {
        final String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String s2 = NetRequestHelper.getHost(AppSecret.get()) + signedItemPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + n;
        final String s3 = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(s + s2);
        return s + URLEncoder.encode(s2) + s3;
    }

    public static String getSignedListUrl(final int n) {
        final String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String s2 = NetRequestHelper.getHost(AppSecret.get()) + signedItemPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + n;
        final String s3 = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(s + s2);
        return s + URLEncoder.encode(s2) + s3;
    }

    public static String getFollowUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + followPath);
    }

    public static String getEncodedCurrentUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(getBaseUrl());
    }

    public static String getBaseUrl() {
        return NetRequestHelper.getHost(AppSecret.get()) + currentPagePath;
    }

    public static String getEncodedUrl() {
        final String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        String encode = null;
        try {
            encode = URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + encodedPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return s + encode;
    }

    public static String getVipUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + vipPath + ConfigKeys.urlParam);
    }

    public static String getVipInfoUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}) + ConfigKeys.urlParam + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getPayUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + payPath);
    }

    public static String getAmountUrl(final double n) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + amountPath + n);
    }

    public static String getRechargeUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + rechargePath);
    }

    public static String getHistoryUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + historyPath);
    }

    public static String getPageUrl(final String s, final int n) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(s).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + pagePath + n)).toString();
    }

    public static String getQueryUrl(final String s, final int n, final int n2, final boolean b) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(NetRequestHelper.getHost(AppSecret.get())).append(queryPath).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(s).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(n).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(n2).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(b).toString())).toString();
    }

    public static String getRangeUrl(final String s, final double n, final double n2, final boolean b) {
        return new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(NetRequestHelper.getHost(AppSecret.get())).append(queryPath).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(s).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(n).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(n2).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(b).toString())).toString();
    }

    public static String getCartPageUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + cartPagePath);
    }

    public static String getUploadPageUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + uploadPagePath);
    }

    public static String getDownloadUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + downloadPath);
    }

    public static String getHelpUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + helpPath);
    }

    public static String getSearchUrl(final String s) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + helpPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
    }

    public static String getTaskUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + taskPath);
    }

    public static String getNoticeDetailUrl(final String s) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + taskPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
    }

    public static String getStatusUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + statusPath);
    }

    public static String getInviteUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + invitePath);
    }

    public static String getBannerUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + bannerPath);
    }

    public static String getMessageUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + messagePath);
    }

    public static String getListUrl(final int n, final boolean b) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + listPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + n + StringDecoder.decode(new byte[]{}, new byte[]{}) + (b ? 1 : 0));
    }

    public static String getCheckUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + checkPath);
    }

    public static String getItemUrl(final int n) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + itemPath + n);
    }

    public static String getCategoryUrl(final String s) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + categoryPath + s);
    }

    public static String getTagUrl(final String s) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + tagPath + s);
    }

    public static String getCartUrl() {
        final String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (NetRequestHelper.isTestMode()) {
            return s + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return s + URLEncoder.encode(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String getDefaultProfileUrl() {
        return getProfileUrl(null);
    }

    public static String getProfileUrl(final String s) {
        String formatUrl;
        if (TextUtils.isEmpty(s)) {
            formatUrl = URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + ApiUrls.profilePath);
        } else {
            formatUrl = URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + ApiUrls.profilePath + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
        }
        final String format = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), formatUrl);
        return format + StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(format);
    }

    public static String getShareUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + sharePath);
    }

    public static void openSelectorPage(final int n, final int n2) {
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), n).withInt(StringDecoder.decode(new byte[]{}, new byte[]{}), n2).navigation();
    }

    public static String getRankUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + rankPath);
    }

    public static String getLogUrl() {
        final String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String s2 = NetRequestHelper.getHost(AppSecret.get()) + logPath;
        final String s3 = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(s + s2);
        return s + URLEncoder.encode(s2) + s3;
    }

    public static String getPreviewUrl() {
        final String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        final String s2 = NetRequestHelper.getHost(AppSecret.get()) + previewPath;
        final String s3 = StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(s + s2);
        return s + URLEncoder.encode(s2) + s3;
    }

    public static String getAuthPathCombined(final String s, final String s2) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + authPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + s2 + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
    }

    public static String getUploadUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + uploadPath);
    }

    public static void openWebPage(final String s) {
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false).withBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), s).navigation();
    }

    public static boolean isMatchingPath(final String s) {
        return s.contains(sharePath);
    }

    public static String getRelativeUrl(final String s) {
        return NetRequestHelper.getHost(AppSecret.get()) + relativePath + s;
    }

    public static String getFormattedUrl(final String s, final String s2, final long n) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + Uri.encode(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), NetRequestHelper.getHost(AppSecret.get()), formattedPath, s, s2, n));
    }

    public static String getFollowPageUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + followPath);
    }

    public static String getFeedbackUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetRequestHelper.getHost(AppSecret.get()) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
