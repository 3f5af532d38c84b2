// Stand-in for MiPush's MiPushClient (com.xiaomi.mipush.sdk), which no public registry serves.
// registerPush gives this app install a registration id (random, made on the first register and kept
// in the app's shared preferences until unregisterPush) and hands it to the app's
// PushMessageReceiver as a successful "register" command result.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Collections;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    private static final String PREFS_NAME = "com.xiaomi.mipush.sdk.registration";
    private static final String KEY_REG_ID = "reg_id";

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            regId = Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP);
            prefs.edit().putString(KEY_REG_ID, regId).commit();
        }
        PushMessageHelper.sendCommandMessage(context,
                new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0L, null));
    }

    public static void unregisterPush(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(KEY_REG_ID).commit();
    }
}
