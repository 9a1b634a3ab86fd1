/*
 * A share screen parses a JSON payload into a ShareBean and offers five platform tiles: WeChat,
 * WeChat Moments, QQ, QZone and Weibo. The payload arrives in sharecontent from an intent extra
 * copied in by the injector in this package. initView reads it during onCreate, so that copy must
 * already have happened. A tile click picks a platform after an availability check, builds web
 * media through loadContent and starts the share through UMShareAPI.doShare. Results come back to
 * umAuthListener, which shows a toast. onActivityResult hands the platform app's result to the
 * share SDK, and onDestroy releases the SDK.
 */
package com.syvetor.business.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.R;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

@Route(path = "/activity/ShareActivity")
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the parsed share payload. It stays null when the payload is null or fails to parse,
     * and onClick then only records the click.
     */
    private ShareBean mShareBean;
    /**
     * Left package-private so the injector in this package can assign it. It starts from a decoded
     * default and is overwritten by the intent extra when one is present.
     */
    String sharecontent = StringDecoder.decode(new byte[]{}, new byte[]{});

    private View bgLayout;
    private View shareLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_share);
        initView();
    }

    private void initView() {
        bgLayout = findViewById(R.id.shareBgLayout);
        // Tapping the dimmed background outside the share panel closes the screen. The click is
        // tracked after finish() is requested.
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        shareLayout = findViewById(R.id.shareLayout);
        // Malformed JSON makes parseObject throw, and the catch closes the screen. finish() only
        // requests closing, so the tile listeners below are still attached, and onClick ignores
        // taps while mShareBean is null.
        try {
            // 获取分享内容
            if (sharecontent != null) {
                // 反序列化
                mShareBean = JSON.parseObject(sharecontent, ShareBean.class);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
        findViewById(R.id.wechatLayout).setOnClickListener(this);
        findViewById(R.id.wechatcircleLayout).setOnClickListener(this);
        findViewById(R.id.qqLayout).setOnClickListener(this);
        findViewById(R.id.qqzoneLayout).setOnClickListener(this);
        findViewById(R.id.sinaLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // A fresh ShareAction and ShareContent are built on every tap, so nothing carries over
        // from an earlier attempt.
        ShareAction shareAction = new ShareAction(ShareActivity.this);
        ShareContent shareContent = new ShareContent();
        if (mShareBean != null) {
            // 是否支持平台分享
            if (viewId == R.id.wechatLayout) {
                // The two WeChat tiles are gated by AppUtils2.hasPermission, while QQ, QZone and
                // Weibo use UMShareAPI.isInstall. When a check fails, a toast is shown and no
                // platform is set, yet the method still goes on to loadContent and doShare below.
                if (AppUtils2.hasPermission(ShareActivity.this)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils2.makeText(ShareActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (viewId == R.id.wechatcircleLayout) {
                if (AppUtils2.hasPermission(ShareActivity.this)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils2.makeText(ShareActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (viewId == R.id.qqLayout) {
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    shareAction.setPlatform(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils2.makeText(ShareActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (viewId == R.id.qqzoneLayout) {
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QZONE)) {
                    shareAction.setPlatform(SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils2.makeText(ShareActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (viewId == R.id.sinaLayout) {
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
                    shareAction.setPlatform(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils2.makeText(ShareActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            // 增加分享
            shareAction.setShareContent(shareContent);
            // loadContent fills mMedia on the same ShareContent instance that was attached to
            // shareAction on the line above.
            loadContent(shareContent);
            // 启动分享
            try {
                // An exception thrown by doShare is only printed, so a failed launch does not
                // leave this handler, and the click is still tracked on the next line.
                UMShareAPI.get(this).doShare(ShareActivity.this, shareAction, umAuthListener);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * onStart does nothing. Each of the other callbacks shows a short toast made of the platform's
     * display name from getShareName followed by a decoded suffix.
     */
    private UMShareListener umAuthListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils2.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils2.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils2.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result from the platform app that doShare launched, so the share SDK can
        // process it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享主要内容、格式
     *
     * @param shareContent
     */
    private void loadContent(ShareContent shareContent) {
        // The web URL is URL-decoded as UTF-8; for example "a%20b+c" becomes "a b c". A null URL
        // or a bad escape such as "%zz" throws, and the method returns early with mMedia left
        // unset.
        ShareBean bean = mShareBean;
        String webString = null;
        try {

            webString = URLDecoder.decode(bean.getWebUrl(), StandardCharsets.UTF_8.name());
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        UMWeb web = new UMWeb(webString);
        web.setDescription(bean.getContent());
        web.setTitle(bean.getTitle());
        // A thumbnail is added only for a non-empty icon URL. It is loaded with the application
        // context, not the activity.
        if (!TextUtils.isEmpty(bean.getIconUrl())) {
            web.setThumb(new UMImage(this.getApplicationContext(), bean.getIconUrl()));
        }
        shareContent.mMedia = web;
    }

    /**
     * Maps the five supported platforms to decoded display names, and any other platform falls
     * back to its enum toString(). A null argument passes every comparison and throws
     * NullPointerException at toString().
     */
    private String getShareName(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (share_media == SHARE_MEDIA.SINA) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (share_media == SHARE_MEDIA.QZONE) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (share_media == SHARE_MEDIA.QQ) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return share_media.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls release on the share API from the same UMShareAPI.get(this) used throughout this
        // screen, once the activity is being destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return true;
    }
}
