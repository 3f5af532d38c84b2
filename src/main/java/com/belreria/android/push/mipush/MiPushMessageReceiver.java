package com.belreria.android.push.mipush;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.sdk.Logger;
import com.belreria.android.util.BelreriaHrefUtils;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.UMSPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.e;
import com.xiaomi.mipush.sdk.f;

import java.util.List;

/**
 * Handles MiPush SDK callbacks. Every handler first logs the raw message at trace level.
 */
public class MiPushMessageReceiver extends PushMessageReceiver {


    @Override
    public void onReceivePassThroughMessage(Context context, f message) {
        Logger.trace("onReceivePassThroughMessage : " + message);
        String data = message.c();

        Message handlerMessage = Message.obtain();
        if (message.f()) {
            handlerMessage.obj = data;
        }

    }

    @Override
    public void onNotificationMessageClicked(Context context, f message) {
        Logger.trace("onNotificationMessageClicked : " + message);

        // Only when message.f() is true is message.c() parsed as a push-message JSON, whose href
        // chooses the screen to open.
        if(message.f()) {
            UMSPushMessage pushMessage = new UMSPushMessage();
            pushMessage.initWithJSON(UMSJSONObject.fromString(message.c()));

            String href = pushMessage.getHref();
            Intent intent = BelreriaHrefUtils.parse(context,href);
            if(intent != null) {
                // The receiver's context is not an Activity, so Android needs
                // FLAG_ACTIVITY_NEW_TASK to start one from it. A null intent from parse opens
                // nothing.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, f message) {
        Logger.trace("onNotificationMessageArrived : " + message);

        Message handlerMessage = Message.obtain();
        if (message.f()) {
            handlerMessage.obj = message.c();
        }
    }

    @Override
    public void onCommandResult(Context context, e message) {
        Logger.trace("onCommandResult : " + message);
        String command = message.a();
        List<String> arguments = message.b();
        // A null or short argument list gives null here instead of throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log = "";
        // Only "register" picks a string resource, chosen by whether message.c() is 0. The other
        // listed commands keep the empty log, and any unlisted command takes message.d().
        if ("register".equals(command)) {
            if (message.c() == 0L) {
                log = context.getString(2131230780);
            } else {
                log = context.getString(2131230776);
            }
        } else if ("set-alias".equals(command)) {
            // the other known commands leave the log empty
        } else if ("unset-alias".equals(command)) {
        } else if ("set-account".equals(command)) {
        } else if ("unset-account".equals(command)) {
        } else if ("subscribe-topic".equals(command)) {
        } else if ("unsubscibe-topic".equals(command)) {
        } else if ("accept-time".equals(command)) {
        } else {
            log = message.d();
        }

        Message handlerMessage = Message.obtain();
        handlerMessage.obj = log;
    }

    @Override
    public void onReceiveRegisterResult(Context context, e message) {
        String command = message.a();
        // Only a "register" result with message.c() equal to 0 reaches registerPush, under the
        // "xiaomi" key. The first argument is passed as is and is null when the list is empty.
        if ("register".equals(command)) {
            if (message.c() == 0L) {
                List<String> arguments = message.b();
                String regId = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
                BelreriaSdk.getInstance().registerPush("xiaomi",regId);
            } else {
                // A failed register logs message.c(); any other command logs message.d().
                Logger.error("mi push register failed : " + message.c());
            }
        } else {
            Logger.error("mi push register failed : " + message.d());
        }
    }




}
