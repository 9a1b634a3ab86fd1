/*
 * Turns a launch Intent into a routing payload. parseIntent takes the link text from the data URI,
 * or else from a string extra. parseNotificationExtra parses that text as JSON holding a nested
 * JSON object under KEY_EXTRA, and fills a NotificationExtraBean with an action and a payload. The
 * action the bean matches decides whether the payload goes to the push service, back to the
 * caller, or both. One lazily created instance is shared through getInstance.
 */
package com.syvetor.vipgift;

import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.business.push.NotificationExtraBean;
import unnamed.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RouterServiceManager;

/**
 * Deeplink 解析器
 * 负责解析 App 启动时的外部链接或推送通知传来的跳转指令
 */
public class DeepLinkParser {

    private static DeepLinkParser instance;
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    
    private static final String KEY_FIRST_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_NUMBER = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_SECOND_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_THIRD_TEXT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});

    private DeepLinkParser() {}

    /**
     * The lock is taken only while instance is still null, so calls made after the first creation
     * skip synchronization.
     */
    public static DeepLinkParser getInstance() {
        if (instance == null) {
            synchronized (DeepLinkParser.class) {
                if (instance == null) {
                    instance = new DeepLinkParser();
                }
            }
        }
        return instance;
    }

    /**
     * 解析启动 Intent 中携带的深层链接
     * 支持 URI 数据流以及 Activity Extras 传递
     *
     * @param intent 启动 Activity 的意图
     * @return 解析后的载荷字符串（若不需解析或无效则返回空串）
     */
    public String parseIntent(Intent intent) {
        // The intent must be non-null, because getData and getExtras are called on it directly.
        String deeplinkData = null;
        
        if (intent.getData() != null) {
            deeplinkData = intent.getData().toString();
        }
        
        // The extra is read only when the data URI is absent or empty. A URI string therefore
        // takes precedence even if it is not JSON, and in that case the bean keeps its initial
        // values.
        if (TextUtils.isEmpty(deeplinkData) && intent.getExtras() != null) {
            deeplinkData = intent.getExtras().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        AppLogger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + deeplinkData);
        
        if (TextUtils.isEmpty(deeplinkData)) {
            return "";
        }

        // parseNotificationExtra never returns null, so the bean can be queried without a check
        // even when the JSON was invalid.
        NotificationExtraBean bean = parseNotificationExtra(deeplinkData);
        
        if (bean.matchesPrimaryAction()) {
            RouterServiceManager.getInstance().getPushService().handlePayload(bean.getPayload());
        }

        // The two checks are independent, so a bean that matches both actions is passed to the
        // push service and also returned.
        if (bean.matchesSecondaryAction()) {
            return bean.getPayload();
        }
        
        return "";
    }

    /**
     * 解析通知的 Extra Json 字符串
     */
    private NotificationExtraBean parseNotificationExtra(String data) {
        NotificationExtraBean extraData = new NotificationExtraBean();
        
        try {
            JSONObject rootObj = new JSONObject(data);
            rootObj.optString(KEY_FIRST_TEXT);
            rootObj.optInt(KEY_NUMBER);
            rootObj.optString(KEY_SECOND_TEXT);
            rootObj.optString(KEY_THIRD_TEXT);
            String extra = rootObj.optString(KEY_EXTRA);
            
            // If KEY_EXTRA is missing, optString yields an empty string and this constructor
            // throws JSONException, so the bean leaves the try block without an action or payload
            // set.
            JSONObject extraObj = new JSONObject(extra);
            extraData.setAction(extraObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            extraData.setPayload(extraObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            
        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.error(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        return extraData;
    }

    /**
     * 返回状态码对应的描述
     */
    private String describeCode(byte code) {
        String desc;
        // Code 0x07 and any value not listed fall to the default branch.
        switch (code) {
            case 0x00:
                desc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 0x01:
                desc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 0x02:
                desc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 0x03:
                desc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 0x04:
                desc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 0x05:
                desc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 0x06:
                desc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 0x08:
                desc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            default:
                desc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
        }
        return desc;
    }
}
