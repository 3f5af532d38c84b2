/*
 * Builds a system notification from a push message and posts it under one fixed id, so each new
 * message replaces the previous one instead of stacking. The alert text supplies the ticker, an
 * optional title and the body, while the attributes supply a tap target link and an optional
 * large-icon URL. The icon is fetched asynchronously into a five-second timeout promise, and the
 * notification is built and posted only when that promise settles. One process-wide instance,
 * created from the SDK's application context, holds the notification manager, a default icon
 * decoded from the app logo and a rolling request code for tap intents.
 */
package com.belreria.android.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.util.format.TextFormatUtil;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSDefaultPromise;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.message.UMSPushMessage;
import com.dorviren.core.util.UMSStringUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Notification展示并合并专用类
 */

public class PushNotificationUtil {
    /**
     * Every notification is posted with this id, and posting again with it replaces the one on
     * screen, which is how messages are merged.
     */
    public static final int MSG_NOTIFICATION_ID = 1001;
    Bitmap defaultIcon;
    long lastNotificationTime = 0;
    boolean waitForNotification = true;
    private NotificationManager manager;
    private static Context mContext;
    /**
     * Request code for the next tap PendingIntent. It cycles through 1 to 1000 so that each
     * notification gets its own intent rather than overwriting an earlier one.
     */
    private int notificationIntentId = 1;
    private long interval = 5 * 1000;
    private static PushNotificationUtil INSTANCE;

    public PushNotificationUtil(Context context) {
        // The context is stored in a static field, so creating another instance replaces the
        // context that every instance uses.
        mContext = context;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Decoded once and used as the large icon when no icon URL is given, or when loading that
        // URL fails or is cancelled.
        defaultIcon = BitmapFactory.decodeResource(mContext.getResources(), mContext.getApplicationInfo().logo);
    }

    public static synchronized PushNotificationUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PushNotificationUtil(BelreriaSdk.getInstance().getApplicationContext());
        }
        return INSTANCE;
    }

    public void cancelAllNotification() {
        manager.cancelAll();
    }

    public void cancelNotification(int notificationId) {
        manager.cancel(notificationId);
    }

    public void showNotification(final UMSPushMessage pushMessage) {
        // Defaults are cleared so that no system sound, vibration or light applies. What remains
        // is the explicit green light, 500 ms on and 2000 ms off, plus a sound only if the message
        // names one.
        final NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.icon)
                .setAutoCancel(true)
                .setDefaults(0)
                .setLights(0xFF00FF00, 500, 2000);

        String text = pushMessage.getAlert();
        notification.setTicker(UMSStringUtils.substring(text, 30));

        String title = null;
        // Splits at the first colon, so "Sale: 20% off" gives the title "Sale" and the body " 20%
        // off". Without a colon the whole alert is the body and no title is set.
        if (text.contains(":")) {
            title = UMSStringUtils.substringBefore(text, ":");
            text = UMSStringUtils.substringAfter(text, ":");

        }

        text = TextFormatUtil.formatText(text, false).toString();

        notification.setContentText(text);
        if (title != null) {
            notification.setContentTitle(title);
        }

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        // title may be null here, and then the expanded view shows no separate title.
        style.setBigContentTitle(title);
        style.bigText(text);
        notification.setStyle(style);
        notification.setNumber(pushMessage.getBadge());
        if (pushMessage.getSound() != null) {
            notification.setSound(Uri.parse(pushMessage.getSound()));
        }

        Map<String, String> attributes = pushMessage.getAttributes();

        // The callback below waits on this promise. Every branch therefore resolves it, and if the
        // image loader never calls back, the five-second timeout settles it instead.
        final UMSDefaultPromise<Bitmap> loadIconPromise = UMSDefaultPromise.timeoutPromise(5, TimeUnit.SECONDS);

        // With attributes but no icon, the promise resolves at once with the default icon, so the
        // notification appears without waiting for the timeout.
        if (attributes != null) {
            String href = attributes.get("href");
            PendingIntent contentIntent = getNotificationPendingIntent(href);
            notification.setContentIntent(contentIntent);

            final String icon = attributes.get("icon");
            if (UMSStringUtils.isNotBlank(icon)) {
                // load icon
                ImageUtil.loadImage(icon, 200, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        loadIconPromise.resolve(defaultIcon);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        loadIconPromise.resolve(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        loadIconPromise.resolve(defaultIcon);
                    }
                });

            } else {
                loadIconPromise.resolve(defaultIcon);
            }

        } else {
            loadIconPromise.resolve(defaultIcon);
        }

        // Runs for whatever state the promise ends in and uses the resolved bitmap as the large
        // icon. Posting can therefore happen after showNotification has already returned.
        loadIconPromise.always(new UMSAlwaysCallback<Bitmap>() {
            @Override
            public void onResponse(UMSPromise.State state, Bitmap resolved, Throwable rejected) {
                notification.setLargeIcon(resolved);
                showAndMergeNotification(notification.build());
            }
        });
    }

    public void showAndMergeNotification(final Notification notification) {
        try {
            // Any exception from notify is caught and printed, so a failed post does not propagate
            // into the promise callback.
            manager.notify(MSG_NOTIFICATION_ID, notification);
        } catch (Exception ext) {
            ext.printStackTrace();
        }
    }

    /**
     * Returns null when there is no context or no href, or when the launch activity class cannot
     * be found by name. Otherwise it returns an intent for that activity that carries href as its
     * data URI.
     */
    private PendingIntent getNotificationPendingIntent(String href) {

        if (mContext != null && href != null) {
            PendingIntent pendingIntent = null;

            Intent intent = null;
            try {
                intent = new Intent(mContext, Class.forName("com.belreria.android.LaunchActivity"));
                intent.setData(Uri.parse(href));
            } catch (ClassNotFoundException e) {
                // do nothing
            }

            if (intent != null) {
                pendingIntent = PendingIntent.getActivity(mContext, notificationIntentId++, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }

            // The counter wraps after the increment: once 1000 has been used it reads 1001 and is
            // reset to 1.
            if (notificationIntentId > 1000) {
                notificationIntentId = 1;
            }

            return pendingIntent;
        }
        return null;

    }

}
