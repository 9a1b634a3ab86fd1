/*
 * Posts system notifications through a lazily created singleton that holds the
 * NotificationManager, either as a standard notification or as a custom RemoteViews layout. On
 * Android O and later, every post first ensures a notification channel. The ensureChannel path
 * uses default importance, while showNotification creates a high-importance channel with an
 * optional custom sound. showNotification replaces decoded placeholders in the title and content,
 * then sends styles 1 and 2 to the custom layout and everything else to a standard builder from
 * createBuilder. The custom layout may fetch an icon URL with Glide before posting, and picks its
 * text colors by inspecting the system's default notification layout.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvetor.business.R;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.AppConfig;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;
import java.util.List;

public class NotificationHelper {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile NotificationHelper instance;


    private final int importanceMin = NotificationManager.IMPORTANCE_MIN;
    private final int importanceLow = NotificationManager.IMPORTANCE_LOW;
    private final int importanceDefault = NotificationManager.IMPORTANCE_DEFAULT;

    /**
     * Keys compared with the sound argument in soundUri; any other value means no custom sound.
     */
    private final String defaultSoundKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String goldSoundKey = StringDecoder.decode(new byte[]{}, new byte[]{});


    private final NotificationManager notificationManager;

    /**
     * Tokens replaced in title and content: placeholderMarker by the nickname and
     * accountPlaceholder by the decoded default account.
     */
    private final String placeholderMarker = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String accountPlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * Keeps only the manager, not the context; cancelAll and ensureChannel check this manager for
     * null before using it.
     */
    private NotificationHelper(Context context) {
        notificationManager = ContextCompat.getSystemService(context, NotificationManager.class);
    }

    /**
     * Only the context of the first call is used; contexts passed on later calls are ignored once
     * the instance exists.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);

                }
            }
        }
        return instance;
    }

    public void createChannel(ChannelInfo channelInfo) {
        ensureChannel(channelInfo, true, false);
    }


    /**
     * Same as notifyWithTag with a null tag, so the notification is identified by id alone.
     */
    public void notifyWithId(int id, ChannelInfo channelInfo, Notification.Builder builder,
                             boolean needChangeSound, boolean needChangeImportance) {
        notifyWithTag(null, id, channelInfo, builder, needChangeSound, needChangeImportance);
    }


    /**
     * The channel must exist and its id must be set before build(), since the built notification
     * carries the channel id; below O no channel is involved.
     */
    public void notifyWithTag(String tag, int id, ChannelInfo channelInfo, Notification.Builder builder,
                              boolean needChangeSound, boolean needChangeImportance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannel(channelInfo, needChangeSound, needChangeImportance);
            builder.setChannelId(channelInfo.id);
        }
        final NotificationManager manager = notificationManager;
        final Notification notification = builder.build();
        manager.notify(tag, id, notification);
        PushAutoTrackHelper.onNotify(manager, tag, id, notification);
    }

    /**
     * 清除所有
     */
    public void cancelAll() {
        final NotificationManager manager = notificationManager;
        if (manager != null) {
            manager.cancelAll();
        }
    }


    /**
     * Creates the channel if no channel with this id exists yet. An existing channel is deleted
     * and recreated only when needChangeSound is true, because an app cannot change the sound or
     * vibration of a channel it has already created. needChangeImportance is passed on as the flag
     * that configureChannel uses to silence the channel.
     */
    public void ensureChannel(ChannelInfo channelInfo, boolean needChangeSound, boolean needChangeImportance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager manager = notificationManager;
            if (manager == null) return;

            final String channelId = channelInfo.id;
            final String channelName = channelInfo.name;

            if (manager.getNotificationChannel(channelId) == null) {
                final NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                configureChannel(needChangeImportance, channel);
                manager.createNotificationChannel(channel);
            } else {
                if (needChangeSound) {
                    //删除NotificationChannel
                    manager.deleteNotificationChannel(channelId);


                    final NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                    configureChannel(needChangeImportance, channel);
                    manager.createNotificationChannel(channel);
                }

            }
        }
    }

    /**
     * When the flag is true the channel is silent, with no sound, no lights and vibration
     * disabled. When it is false it gets the system default notification sound and default audio
     * attributes, with lights and vibration enabled but an empty vibration pattern.
     */
    private void configureChannel(boolean needChangeSound, NotificationChannel channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //声音
            if (needChangeSound) {
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{});
            } else {
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.setVibrationPattern(new long[]{});
            }

            channel.enableLights(!needChangeSound);
            channel.enableVibration(!needChangeSound);
        }

    }


    /**
     * sound must not be null, since soundUri calls equals on it. Placeholder replacement and the
     * custom styles apply only when both title and content are non-empty; otherwise the defaults
     * go to the standard builder unchanged.
     */
    public void showNotification(final Context context, ChannelInfo channelInfo,
                                 final int notificationId, final PendingIntent pendingIntent, String defaultTitle,
                                 String defaultContent,
                                 String title, String content, final int showStyle,
                                 final String msgIconUrl, String sound) {

        final Uri soundUri = soundUri(context, sound);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            String defaultNickName = StringDecoder.decode(new byte[]{}, new byte[]{});
            // A non-empty saved string overrides the decoded default nickname used for
            // placeholderMarker.
            String businessNickNameKey = AppConfig.getInstance().getSavedString();
            if (!TextUtils.isEmpty(businessNickNameKey)) {
                defaultNickName = businessNickNameKey;
            }
            String defaultAccount = StringDecoder.decode(new byte[]{}, new byte[]{});
            IAccountService iAccountService = RouterServiceManager.getInstance().getAccountService();

            //处理标题
            if (title.contains(placeholderMarker)) {
                title = title.replace(placeholderMarker, defaultNickName);
            }

            if (title.contains(accountPlaceholder)) {
                title = title.replace(accountPlaceholder, defaultAccount);
            }

            //处理内容
            if (content.contains(placeholderMarker)) {
                content = content.replace(placeholderMarker, defaultNickName);
            }

            if (content.contains(accountPlaceholder)) {
                content = content.replace(accountPlaceholder, defaultAccount);
            }

            // Styles 1 and 2 use the custom layout and return here; any other style falls through
            // to the standard builder below.
            if (showStyle == 1 || showStyle == 2) {
                //自定义
                showCustomNotification(context, channelInfo, notificationId, pendingIntent,
                        title, content, showStyle, msgIconUrl, soundUri);
                return;
            }
        } else {
            title = defaultTitle;
            content = defaultContent;
        }


        final Notification.Builder builder = createBuilder(context, pendingIntent, soundUri);
        builder.setContentTitle(Html.fromHtml(title))
                .setContentText(Html.fromHtml(content));

        // Style 3 is the only style that leaves out the large app icon.
        if (showStyle != 3) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.business_app_icon));
        }

        // The manager is fetched from the given context here, not from the singleton's field.
        final NotificationManager manager = ContextCompat.getSystemService(context, NotificationManager.class);
        // 新建渠道
        createChannelForBuilder(channelInfo, soundUri, builder, manager);
        final Notification notification = builder.build();
        // Assigning flags replaces every flag the builder set, so only auto-cancel, plus ongoing
        // on device type TYPE_5, remains.
        if (DeviceInfo.getDeviceType() == DeviceInfo.TYPE_5) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        manager.notify(notificationId, notification);

        //埋点
        PushAutoTrackHelper.onNotify(manager, notificationId, notification);
    }

    /**
     * 自定义通知栏
     *
     * @param context 上下文
     * @param title   标题
     * @param content 内容
     */
    private void showCustomNotification(final Context context, final ChannelInfo channelInfo,
                                        final int notificationId,
                                        final PendingIntent pendingIntent,
                                        final String title, final String content, final int showStyle,
                                        final String msgIconUrl, final Uri soundUri) {

        // Builds the custom layout: title and content are HTML-parsed the same way as in the
        // standard path.
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
        remoteViews.setTextViewText(R.id.tv_title, Html.fromHtml(title));
        remoteViews.setTextViewText(R.id.tv_content, Html.fromHtml(content));

        final int loadViewId;
        // Chooses which ImageView will receive the downloaded bitmap and hides the other one; 0
        // means no image slot, which later forces an immediate post.
        switch (showStyle) {
            case 1: {
                //图片在右边
                loadViewId = R.id.iv_right;

                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.VISIBLE);
                break;
            }

            case 2: {
                //图片在左边
                loadViewId = R.id.iv_left;

                remoteViews.setViewVisibility(R.id.iv_left, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
            }

            default: {
                loadViewId = 0;
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
            }
        }

        //判断深色/浅色
        try {
            // Light text colors are applied only when the system's default notification text is
            // far from black, which suggests a dark background. Any exception while inflating or
            // reading colors is printed, and the layout keeps its own colors.
            if (needsLightText(context)) {
                remoteViews.setTextColor(R.id.tv_title,
                        context.getResources().getColor(R.color.custom_notification_title_color));
                remoteViews.setTextColor(R.id.tv_content,
                        context.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Notification.Builder builder = createBuilder(context, pendingIntent, soundUri);
        builder.setContent(remoteViews);

        final NotificationManager manager = ContextCompat.getSystemService(context, NotificationManager.class);

        createChannelForBuilder(channelInfo, soundUri, builder, manager);

        final Notification builtNotification = builder.build();
        // Unlike the standard path, custom notifications are always both auto-cancel and ongoing,
        // regardless of device type.
        builtNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        // Posts immediately when no image slot was chosen or the URL is empty.
        if (loadViewId == 0 || TextUtils.isEmpty(msgIconUrl)) {
            if (manager != null) {
                manager.notify(notificationId, builtNotification);
                PushAutoTrackHelper.onNotify(manager, notificationId, builtNotification);
            }
        } else {
            //异步加载图片
            MainThreadPoster.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context.getApplicationContext())
                            .asBitmap()
                            .load(msgIconUrl)
                            .listener(new RequestListener<Bitmap>() {

                                @Override
                                public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    if (manager != null) {
                                        manager.notify(notificationId, builtNotification);
                                        PushAutoTrackHelper.onNotify(manager, notificationId, builtNotification);
                                    }
                                    // Returning false lets Glide continue its normal failure
                                    // handling.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                    remoteViews.setImageViewBitmap(loadViewId, resource);
                                    if (manager != null) {
                                        manager.notify(notificationId, builtNotification);
                                        PushAutoTrackHelper.onNotify(manager, notificationId, builtNotification);
                                    }
                                    // Returning true tells Glide the resource was handled, so the
                                    // target is not also given the bitmap.
                                    return true;
                                }
                            })
                            .submit();
                }
            });

        }
    }

    /**
     * The small icon variant depends on whether the ROM is a known brand. The builder also gets
     * maximum priority, the current time shown as the timestamp, auto-cancel, the sound URI for
     * pre-O devices and the content intent; Lollipop and later add private lockscreen visibility.
     */
    private Notification.Builder createBuilder(Context context, PendingIntent pendingIntent, Uri soundUri) {
        final int smallIcon;
        if (DeviceInfo.isKnownBrandRom()) {
            smallIcon = R.drawable.business_app_icon_small;
        } else {
            smallIcon = R.drawable.business_app_icon_small_white;
        }

        final Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(smallIcon)
                //声音
                .setSound(soundUri)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }

        return builder;
    }

    /**
     * Unlike ensureChannel, this creates the channel with high importance on every call without
     * checking for an existing one. For an id that already exists, Android keeps the existing
     * channel's sound, so the sound set here takes effect only for a new id.
     */
    private void createChannelForBuilder(ChannelInfo channelInfo, Uri soundUri, Notification.Builder builder, NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelId = channelInfo.id;
            final String channelName = channelInfo.name;
            final NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            setChannelSound(soundUri, channel);
            manager.createNotificationChannel(channel);

            builder.setChannelId(channelInfo.id);
        }
    }

    /**
     * A null URI leaves the channel's default sound in place.
     */
    private void setChannelSound(Uri soundUri, NotificationChannel channel) {
        if (soundUri == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setSound(soundUri, new AudioAttributes
                    .Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
        }
    }


    /**
     * 根据声音类型获取声音Uri
     *
     * @param context 上下文
     * @return 声音Uri，未匹配时为null
     */
    private Uri soundUri(Context context, String sound) {
        // Builds a resource URI from a decoded prefix, the package name, a decoded separator and
        // the raw resource id of the matching sound. Any key other than the two known ones yields
        // null.
        final Uri uri;
        if (sound.equals(defaultSoundKey)) {
            uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_iphone);
        } else if (sound.equals(goldSoundKey)) {
            uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_gold);
        } else {
            uri = null;
        }
        return uri;
    }


    /*
     * 判断系统默认通知栏文字颜色是否与黑色差别较大
     * @return true: 与黑色不相近 false: 与黑色相近
     */
    private boolean needsLightText(Context context) {
        // For example, a default text color of 0xFF808080 is about 221.7 away from black, which is
        // not similar, so light colors are applied. A color of 0xFF606060 is about 166.3 away,
        // which is similar, so they are not.
        return !isColorSimilar(Color.BLACK, defaultTextColor(context));
    }

    /**
     * 获取系统默认通知栏文字颜色
     *
     * @return 返回颜色
     */
    private int defaultTextColor(Context context) {
        // An empty builder yields the platform's default content layout. On N and later the layout
        // comes from createContentView, otherwise from the built notification's contentView.
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        int layoutId;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            layoutId = builder.createContentView().getLayoutId();
        } else {
            layoutId = notification.contentView.getLayoutId();
        }

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);

        // Prefers the color of the standard title view and falls back to scanning the whole tree.
        if (viewGroup.findViewById(android.R.id.title) != null) {
            return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        return findTextColor(viewGroup);
    }

    /**
     * 比较两个颜色是否相近
     *
     * @param color1 颜色1
     * @param color2 颜色2
     * @return 默认false， 当颜色很接近时，返回true
     */
    private boolean isColorSimilar(int color1, int color2) {
        // Alpha is forced to opaque so that only the RGB channels count. The Euclidean distance
        // ranges from 0 to about 441.7 (black to white), and 180 is the threshold.
        int opaque1 = color1 | 0xFF000000;
        int opaque2 = color2 | 0xFF000000;

        int redDiff = Color.red(opaque1) - Color.red(opaque2);
        int greenDiff = Color.green(opaque1) - Color.green(opaque2);
        int blueDiff = Color.blue(opaque1) - Color.blue(opaque2);

        double distance = Math.sqrt(redDiff * redDiff + greenDiff * greenDiff + blueDiff * blueDiff);
        return distance < 180d;
    }


    /**
     * Walks the view tree breadth-first. Every TextView whose color is not -1 (opaque white,
     * 0xFFFFFFFF) overwrites the result, so the last such view visited wins. Returns 0 if there is
     * none.
     */
    private int findTextColor(ViewGroup viewGroup) {
        List<ViewGroup> linkedList = new LinkedList();
        linkedList.add(viewGroup);
        int foregroundColor = 0;
        while (linkedList.size() > 0) {
            ViewGroup group = linkedList.get(0);
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ViewGroup) {
                    linkedList.add((ViewGroup) group.getChildAt(i));
                } else if ((group.getChildAt(i) instanceof TextView) && ((TextView) group.getChildAt(i)).getCurrentTextColor() != -1) {
                    foregroundColor = ((TextView) group.getChildAt(i)).getCurrentTextColor();
                }
            }
            linkedList.remove(group);
        }
        return foregroundColor;
    }

}
