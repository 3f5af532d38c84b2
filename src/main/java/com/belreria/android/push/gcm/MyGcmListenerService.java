package com.belreria.android.push.gcm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.gcm.GcmListenerService;
import com.belreria.android.push.PushManager;
import com.belreria.android.sdk.Logger;
import com.dorviren.core.message.UMSPushMessage;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = MyGcmListenerService.class.getSimpleName();

    /**
     * Static, so each constructed service replaces the handler shared by all instances.
     */
    private static Handler handler;

    public MyGcmListenerService() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(final String from, final Bundle data) {
        Logger.trace("receive push from gcm : " + from +":::" + data);

        // This callback runs off the main thread, so the toast is posted to the main looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyGcmListenerService.this, "receive push from gcm : " + from +":::" + data, Toast.LENGTH_LONG).show();
            }
        });


        UMSPushMessage pushMessage = new UMSPushMessage(from, 1, null);
        PushManager.getInstance().onMessageReceived(pushMessage);

    }
}
