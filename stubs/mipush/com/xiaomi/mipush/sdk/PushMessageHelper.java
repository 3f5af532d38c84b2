// Stand-in for MiPush's PushMessageHelper (com.xiaomi.mipush.sdk), which no public registry serves.
// It hands command results and pushed messages to the app's PushMessageReceiver as broadcasts to the
// app's own package, with the actions its manifest declares: RECEIVE_MESSAGE for command results,
// pass-through messages and clicked notifications, MESSAGE_ARRIVED for a notification shown.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class PushMessageHelper {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_COMMAND = "key_command";

    public static void sendCommandMessage(Context context, MiPushCommandMessage message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_COMMAND, message);
        context.sendBroadcast(intent);
    }

    public static void sendMessage(Context context, String action, MiPushMessage message) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
