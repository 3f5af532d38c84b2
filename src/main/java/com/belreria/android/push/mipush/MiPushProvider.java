/*
 * Starts Xiaomi push by registering with the app id and key read from string resources, and stops
 * it by unregistering; start returns true without waiting for the registration result.
 */
package com.belreria.android.push.mipush;

import android.content.Context;

import com.belreria.android.R;
import com.belreria.android.push.PushProvider;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushProvider implements PushProvider {
    @Override
    public boolean start(Context context) {

        MiPushClient.registerPush(context, context.getString(R.string.client_push_mi_id), context.getString(R.string.client_push_mi_key));

        return true;
    }

    @Override
    public void clear(Context context) {
        MiPushClient.unregisterPush(context);
    }
}
