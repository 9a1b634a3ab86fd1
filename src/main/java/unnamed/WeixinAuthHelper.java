/*
 * Adapts the Umeng share SDK's Weixin flows to ResultCallback: getPlatformInfo for login and
 * deleteOauth for unbind. In both flows cancel maps to onComplete, error to onFailure and
 * completion to onSuccess. A null callback ignores every event, and onStart is not forwarded.
 */
package unnamed;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.syvetor.vipgift.StringDecoder;

import java.util.Map;

public class WeixinAuthHelper {

    public static void loginWeixin(final Activity activity, final ResultCallback resultCallback) {
        // getPlatformInfo runs the authorization and returns the Weixin profile fields in the
        // completion map.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // A cancelled authorization is reported as onComplete rather than onFailure.
                ResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable th) {
                ResultCallback callback = resultCallback;
                if (callback != null) {
                    // The message joins decoded text with the SDK's integer error code and the
                    // throwable's message, or an empty string when there is no throwable.
                    callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}) + i
                            + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + (th != null ? th.getMessage() : ""));
                }
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(final SHARE_MEDIA share_media, int i, final Map<String, String> map) {
                ResultCallback callback = resultCallback;
                if (callback != null) {
                    // Each field is copied from the map under a decoded key. A missing key leaves
                    // that field null, since nothing is validated before onSuccess.
                    LoginResult loginResult = new LoginResult();
                    loginResult.userId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginResult.userName = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginResult.avatarUrl = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginResult.accessToken = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginResult.openId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginResult.unionId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginResult.sex = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginResult.attr8 = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginResult.attr9 = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginResult.attr10 = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loginResult.attr11 = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    callback.onSuccess(loginResult);
                }
            }
        });
    }

    public static void unbindWeixin(Activity activity, final ResultCallback resultCallback) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable th) {
                ResultCallback callback = resultCallback;
                if (callback != null) {
                    // Unlike login, the unbind failure message carries neither the error code nor
                    // the throwable.
                    callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                ResultCallback callback = resultCallback;
                if (callback != null) {
                    // Unbinding has no result object, so onSuccess receives null and any callback
                    // used for unbinding must handle that.
                    callback.onSuccess(null);
                }
            }
        });
    }
}
