/*
 * Turns screen on/off and app foreground/background broadcasts into foreground or background
 * notices to the SDK singleton. The constructor hands the four actions to the base receiver, and
 * each received action is handled on the AsyncTask thread pool, so the foreground check and the
 * SDK call stay off the main thread.
 */
package com.belreria.android.push;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.receiver.AbstractBroadcastReceiver;
import com.belreria.android.core.receiver.IntentActions;
import com.belreria.android.util.ApplicationUtil;

public class ApplicationStatusBroadcastReceiver extends AbstractBroadcastReceiver {

    public ApplicationStatusBroadcastReceiver() {
        super(Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, IntentActions.APP_BACKGROUND, IntentActions.APP_FOREGROUND);
    }

    @Override
    public void onReceive(final Context context, Intent intent, final String action) {
        new AsyncTask<Void,Void,Void>(){

            @Override
            protected Void doInBackground(Void... params) {
                // The app counts as foreground only on the explicit foreground action, or on
                // screen-on while it is already in front. Screen-off, the background action and
                // screen-on with the app hidden all take the background branch.
                if (action.equals(IntentActions.APP_FOREGROUND) ||
                        (action.equals(Intent.ACTION_SCREEN_ON) && ApplicationUtil.isAppOnForeground(context))) {
                    BelreriaSdk.getInstance().noticeAppWentForeGround();
                } else {
                    BelreriaSdk.getInstance().noticeAppWentBackGround();
                }
                return null;
            }
        } .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
