/*
 * Keeps an ordered list of push providers and starts them one after another until one reports
 * success. Starting runs on the AsyncTask thread pool, while clearing runs on the caller's thread
 * and reaches every provider. Received messages go straight to the notification singleton for
 * display.
 */
package com.belreria.android.push;

import android.content.Context;
import android.os.AsyncTask;

import com.belreria.android.push.gcm.GcmPushProvider;
import com.belreria.android.push.mipush.MiPushProvider;
import com.belreria.android.sdk.Logger;
import com.dorviren.core.message.UMSPushMessage;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

    List<PushProvider> pushProviders = new ArrayList<PushProvider>();

    private static PushManager ourInstance;

    public static PushManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new PushManager();
        }
        return ourInstance;
    }

    /**
     * List order sets start priority: the GCM provider, if its condition holds, is tried before
     * the Mi provider, which is always added.
     */
    private PushManager() {
        if ("xiaomi".equals("play")) {
            pushProviders.add(new GcmPushProvider());
            Logger.trace("register push of GcmPushProvider");
        }

        pushProviders.add(new MiPushProvider());
        Logger.trace("register push of MiPushProvider");
    }

    public void startPushService(final Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The loop stops at the first provider whose start returns true, so later
                // providers are not tried; if none succeeds, nothing further happens.
                for (PushProvider pushProvider : pushProviders) {
                    if (pushProvider.start(context)) {
                        Logger.trace("start push success : " + pushProvider.getClass().getSimpleName());
                        break;
                    }
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onMessageReceived(UMSPushMessage pushMessage) {
        PushNotificationUtil.getInstance().showNotification(pushMessage);
    }

    public void clear(Context context) {
        for (PushProvider pushProvider : pushProviders) {
            pushProvider.clear(context);
        }
    }
}
