/*
 * Runs the share paths on a host with no platform apps. It covers ShareActivity built from the
 * intent its route starts, and ShareManager's web, text and image shares, for each of WeChat,
 * Moments, QQ, QZone and Weibo. Every attempt must add exactly one toast and leave the recording
 * listener empty. A web share must carry CONTENT's address decoded.
 */
package com.syvetor.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.R;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Share. The share screen, opened by its route with the share content, and ShareManager share a web page, text
 * or an image to WeChat, Moments, QQ, QZone or Weibo. Without those apps on the device the Umeng service says so, and
 * each platform takes the app's "not installed" branch: a toast, and no share request reaches the platform.
 * <p>
 * The route's extra key is hidden and reads as "".
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String CONTENT = "{\"webUrl\":\"http%3A%2F%2Flocalhost%3A18080%2Fshare\","
            + "\"title\":\"Title\",\"content\":\"Text\",\"iconUrl\":\"\"}";

    /**
     * The five platform buttons in click order. After the click at index i, counting from 0, the
     * toast count must be i + 1.
     */
    private static final int[] PLATFORMS = {R.id.wechatLayout, R.id.wechatcircleLayout, R.id.qqLayout,
            R.id.qqzoneLayout, R.id.sinaLayout};

    private final List<String> answers = new ArrayList<>();

    @Test
    public void theShareScreenFromItsRouteTakesTheNotInstalledBranchForEachPlatform() {
        // Under Robolectric, navigation only records the started intent, so the screen is built
        // from that intent below.
        ARouter.getInstance().build("/activity/ShareActivity").withString("", CONTENT)
                .navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());

        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        for (int i = 0; i < PLATFORMS.length; i++) {
            screen.findViewById(PLATFORMS[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i + 1, ShadowToast.shownToastCount());
        }
        // Platform clicks leave the screen open; a tap on the background closes it.
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.shareBgLayout).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareManagerTakesTheNotInstalledBranchForWebTextAndImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UMShareListener listener = new RecordingListener();
        int[] types = {ShareManager.TYPE_WEIXIN, ShareManager.TYPE_WEIXIN_CIRCLE, ShareManager.TYPE_QQ,
                ShareManager.TYPE_QZONE, ShareManager.TYPE_SINA};
        // Any small bitmap will do, since every image share stops at the not-installed branch.
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        int toasts = 0;
        for (int type : types) {
            // The shared instance is reconfigured with the same content for each platform type.
            ShareManager manager = ShareManager.getInstance().setContext(activity).setShareJson(CONTENT)
                    .setShareType(type).setSource("test");
            manager.share(listener);
            manager.shareText(listener);
            manager.shareImage(image, null, listener);
            shadowOf(Looper.getMainLooper()).idle();
            // Each platform gets three shares with one toast each: 3 after WeChat, 6 after
            // Moments, and so on up to 15 after Weibo.
            toasts += 3;
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
        // None of the fifteen shares triggered a listener callback.
        assertTrue(answers.isEmpty());
        ShareManager.getInstance().release();
    }

    @Test
    public void aWebPageShareCarriesTheDecodedAddress() throws Exception {
        ShareBean page = new ShareBean();
        page.setWebUrl("http%3A%2F%2Flocalhost%3A18080%2Fshare");
        ShareContent content = new ShareContent();
        // Only webUrl is set. fillWebContent puts a UMWeb into content.mMedia with the address
        // decoded.
        ShareManager.getInstance().fillWebContent(content, page);

        // the Umeng stand-in's web media keeps its address as the SDK does, with no getter the app calls
        Field url = UMWeb.class.getDeclaredField("url");
        url.setAccessible(true);
        assertEquals("http://localhost:18080/share", url.get(content.mMedia));
    }

    /**
     * Records each callback as its kind and platform, so any call at all shows up in answers.
     */
    private class RecordingListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            answers.add("start " + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            answers.add("result " + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            answers.add("error " + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            answers.add("cancel " + platform);
        }
    }
}
