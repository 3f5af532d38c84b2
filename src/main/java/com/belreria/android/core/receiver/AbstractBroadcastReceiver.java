/*
 * Base broadcast receiver built with the actions it handles. It uses that list both to filter
 * incoming intents and to build the matching IntentFilter for registration. Subclasses implement
 * the three-argument onReceive, which runs only for an intent whose action is in the list.
 */
package com.belreria.android.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class AbstractBroadcastReceiver extends BroadcastReceiver {
    private String[] intentActions;

    public AbstractBroadcastReceiver(String... intentActions) {
        this.intentActions = intentActions;
    }

    /**
     * Final, so the action check cannot be bypassed. Intents with a null or unlisted action are
     * ignored, and the return means each intent is dispatched at most once.
     */
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null)
            for (String action : intentActions) {
                if (intent.getAction().equals(action)) {
                    onReceive(context, intent, intent.getAction());
                    return;
                }
            }
    }

    /**
     * Built from the same array as the dispatch check, so this filter admits exactly the actions
     * onReceive accepts.
     */
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        for (String action : intentActions) {
            filter.addAction(action);
        }
        return filter;
    }


    public abstract void onReceive(Context context, Intent intent, String action);
}
