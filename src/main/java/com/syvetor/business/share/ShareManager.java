/*
 * A process-wide singleton holds share settings (context, type, payload, source) and runs WeChat,
 * Moments, QQ, QZone or Weibo shares through UMShareAPI. Callers chain setContext, setShareJson or
 * setShareBean, setShareType and setSource, then call share, shareText or shareImage. Each share
 * method checks its preconditions and builds a ShareAction. setPlatform chooses the target, the
 * fill method attaches the media, doShare launches the share, and a SensorsData event records the
 * type label and source. Every setting stays on the singleton until it is overwritten. release
 * clears only the context.
 */
package com.syvetor.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.statistics.StatisticsEventKeys;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信分享
 * 朋友圈
 * qq
 * qq空间
 * 微博
 */
public class ShareManager {

    /**
     * Kept only in source and carries no members. setShareType takes the plain int constants
     * below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }

    /**
     * These codes are read by setPlatform and getTypeName. TYPE_DEFAULT (0) selects no platform at
     * all.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_WEIXIN_CIRCLE = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_QZONE = 4;
    public static final int TYPE_SINA = 5;

    /**
     * Must be an Activity, because every share method casts it to Activity. The singleton holds it
     * until release().
     */
    private Context context;
    /**
     * Defaults to WeChat and keeps the last value set across all later shares, because the object
     * is shared.
     */
    private int shareType = TYPE_WEIXIN;
    /**
     * Kept raw; only shareText checks it, and only for emptiness.
     */
    private String shareJson;
    private ShareBean shareBean;

    // 分享来源
    private String source;

    /**
     * Created lazily on the first getInstance call. Every caller mutates this one object, so
     * settings left by one caller stay in force for the next.
     */
    private static ShareManager instance;

    private ShareManager() {
    }

    /**
     * Returns getInstance() for chaining. Because the private constructor is reached only through
     * getInstance, that is this same object.
     */
    public ShareManager setContext(Context context) {
        this.context = context;
        return getInstance();
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * A null or empty json is still stored in shareJson but leaves the previous shareBean in
     * place. A parse failure propagates to the caller.
     */
    public ShareManager setShareJson(String json) {
        this.shareJson = json;
        if (!TextUtils.isEmpty(json)) {
            shareBean = JSON.parseObject(json, ShareBean.class);
        }
        return getInstance();
    }

    /**
     * Leaves shareJson unchanged, so shareText still needs a non-empty setShareJson from some
     * earlier call.
     */
    public ShareManager setShareBean(ShareBean bean) {
        this.shareBean = bean;
        return getInstance();
    }

    public ShareManager setShareType(int shareType) {
        this.shareType = shareType;
        return getInstance();
    }

    public ShareManager setSource(String source) {
        this.source = source;
        return getInstance();
    }

    /**
     * 分享
     *
     * @param listener
     */
    public void share(UMShareListener listener) {
        // Each missing precondition is logged under a decoded tag and ends the call before
        // anything is shared or tracked.
        if (context == null) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (this.shareBean == null) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // Throws ClassCastException if the stored context is not an Activity.
        ShareAction shareAction = new ShareAction((Activity) context);
        ShareContent shareContent = new ShareContent();
        shareAction.setShareContent(shareContent);
        ShareBean bean = this.shareBean;
        // setPlatform may only show a toast and leave the platform unset, and the share still
        // proceeds to doShare.
        setPlatform(shareAction);

        fillWebContent(shareContent, bean);

        UMShareAPI.get(context).doShare((Activity) context, shareAction, listener);

        // 埋点
        JSONObject obj = new JSONObject();
        try {
            // The event carries the type label under StatisticsEventKeys.valueS and the source
            // under a decoded key. It is tracked as soon as doShare returns, before any result
            // reaches the listener. A JSONException is only printed.
            obj.put(StatisticsEventKeys.valueS, getTypeName());
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), obj);
    }

    /**
     * 分享文本
     *
     * @param listener
     */
    public void shareText(UMShareListener listener) {
        if (context == null) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (this.shareBean == null) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Besides shareBean, this also needs a non-empty shareJson, even though the text itself
        // comes from shareBean.getContent().
        if (TextUtils.isEmpty(shareJson)) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        ShareAction shareAction = new ShareAction((Activity) context);
        // Shares plain text without a ShareContent or any media attached.
        shareAction.withText(shareBean.getContent());
        setPlatform(shareAction);
        UMShareAPI.get(context).doShare((Activity) context, shareAction, listener);

        // 埋点
        JSONObject obj = new JSONObject();
        try {
            obj.put(StatisticsEventKeys.valueS, getTypeName());
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), obj);
    }

    /**
     * 分享图片
     *
     * @param bitmap
     * @param thumb
     * @param listener
     */
    public void shareImage(final Bitmap bitmap, final Bitmap thumb,
                           final UMShareListener listener) {
        // Only the context is required here, because the image comes from the arguments rather
        // than shareBean.
        if (context == null) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        ShareAction shareAction = new ShareAction((Activity) context);
        ShareContent shareContent = new ShareContent();
        shareAction.setShareContent(shareContent);
        setPlatform(shareAction);
        fillImageContent(shareContent, bitmap, thumb);
        UMShareAPI.get(context).doShare((Activity) context, shareAction, listener);

        // 埋点
        JSONObject obj = new JSONObject();
        try {
            obj.put(StatisticsEventKeys.valueS, getTypeName());
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), obj);
    }

    public void fillImageContent(ShareContent shareContent,
                                 final Bitmap bitmap, final Bitmap thumb) {
        // With no thumb given, the full bitmap doubles as its own thumbnail. Both images use the
        // stored context, so setContext must be called first.
        final UMImage image = new UMImage(context, bitmap);
        if (thumb != null) {
            image.setThumb(new UMImage(context, thumb));
        } else {
            image.setThumb(new UMImage(context, bitmap));
        }
        shareContent.mMedia = image;
    }

    public void fillWebContent(ShareContent shareContent, ShareBean shareBean) {
        String webString = null;
        try {
            // URL-decodes as UTF-8, so "a%20b" becomes "a b". On a bad escape such as "%zz", or a
            // null URL, the exception is printed and webString stays null, and that null is still
            // passed to UMWeb.
            webString = URLDecoder.decode(shareBean.getWebUrl(), StandardCharsets.UTF_8.name());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        final UMWeb web = new UMWeb(webString);
        web.setTitle(shareBean.getTitle());
        web.setDescription(shareBean.getContent());

        // The icon URL becomes the thumbnail only when it is non-empty.
        if (!TextUtils.isEmpty(shareBean.getIconUrl())) {
            web.setThumb(new UMImage(context, shareBean.getIconUrl()));
        }
        shareContent.mMedia = web;
    }

    /**
     * 设置分享类型
     *
     * @param shareAction
     */
    private void setPlatform(ShareAction shareAction) {
        // Both WeChat types are gated by AppUtils2.hasPermission, and QQ, QZone and Weibo by
        // UMShareAPI.isInstall, which also casts the context to Activity. A failed check shows a
        // decoded toast and leaves the platform unset. TYPE_DEFAULT and any unknown value set
        // nothing.
        switch (shareType) {
            case TYPE_WEIXIN:
                if (AppUtils2.hasPermission(context)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils2.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_WEIXIN_CIRCLE:
                if (AppUtils2.hasPermission(context)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils2.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_QQ:
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ)) {
                    shareAction.setPlatform(SHARE_MEDIA.QQ);
                }else{
                    ToastUtils2.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_QZONE:
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QZONE)) {
                    shareAction.setPlatform(SHARE_MEDIA.QZONE);
                }else{
                    ToastUtils2.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_SINA:
                if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.SINA)) {
                    shareAction.setPlatform(SHARE_MEDIA.SINA);
                }else{
                    ToastUtils2.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_DEFAULT:
            default:
                break;
        }
    }

    /**
     * 分享类型名
     *
     * @return
     */
    private String getTypeName() {
        // Only WeChat, Moments, QQ and Weibo have their own labels. TYPE_QZONE, TYPE_DEFAULT and
        // any other value reach the final decoded return.
        switch (shareType) {
            case TYPE_WEIXIN:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_WEIXIN_CIRCLE:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_QQ:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_SINA:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_DEFAULT:
            default:
                break;
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 释放
     */
    public void release() {
        // Clears only the context, so type, payload and source stay on the singleton. Every share
        // method logs and returns until setContext is called again.
        context = null;
    }
}
