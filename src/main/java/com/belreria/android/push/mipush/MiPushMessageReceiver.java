package com.belreria.android.push.mipush;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.sdk.Logger;
import com.belreria.android.util.BelreriaHrefUtils;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.UMSPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

/**
 * Handles MiPush SDK callbacks. Every handler first logs the raw message at trace level.
 */
public class MiPushMessageReceiver extends PushMessageReceiver {


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Logger.trace("onReceivePassThroughMessage : " + message);
        String data = message.getContent();

        Message handlerMessage = Message.obtain();
        if (message.isNotified()) {
            handlerMessage.obj = data;
        }

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger.trace("onNotificationMessageClicked : " + message);

        // Only when message.isNotified() is true is message.getContent() parsed as a push-message
        // JSON, whose href chooses the screen to open.
        if(message.isNotified()) {
            UMSPushMessage pushMessage = new UMSPushMessage();
            pushMessage.initWithJSON(UMSJSONObject.fromString(message.getContent()));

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
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Logger.trace("onNotificationMessageArrived : " + message);

        Message handlerMessage = Message.obtain();
        if (message.isNotified()) {
            handlerMessage.obj = message.getContent();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Logger.trace("onCommandResult : " + message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A null or short argument list gives null here instead of throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log = "";
        // Only "register" picks a string resource, chosen by whether message.getResultCode() is 0.
        // The other listed commands keep the empty log, and any unlisted command takes
        // message.getReason().
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = context.getString(R.string.mipush_register_success);
            } else {
                log = context.getString(R.string.mipush_register_fail);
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
            log = message.getReason();
        }

        Message handlerMessage = Message.obtain();
        handlerMessage.obj = log;
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        // Only a "register" result with message.getResultCode() equal to 0 reaches registerPush,
        // under the "xiaomi" key. The first argument is passed as is and is null when the list is
        // empty.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                List<String> arguments = message.getCommandArguments();
                String regId = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
                BelreriaSdk.getInstance().registerPush("xiaomi",regId);
            } else {
                // A failed register logs message.getResultCode(); any other command logs
                // message.getReason().
                Logger.error("mi push register failed : " + message.getResultCode());
            }
        } else {
            Logger.error("mi push register failed : " + message.getReason());
        }
    }




}
