package com.syvetor.business.router.push;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The push module's service; without a push module the router answers a fallback that only logs.
 */
public interface IPushService extends IProvider {

    void attachActivity(Activity activity);

    void detachActivity(Activity activity);

    void preInit(Application application);

    void initApplication(Application application);

    void showNotification(Context context, int notificationId, PendingIntent pendingIntent, String title, String content,
                          String ticker, String tag, int smallIcon, String channelId, String channelName);

    void start();

    void stop();

    void reset();

    String getRegistrationId();

    void setUserId(String userId);

    /** Hands a notification's payload to the push module. */
    void handlePayload(String payload);
}
