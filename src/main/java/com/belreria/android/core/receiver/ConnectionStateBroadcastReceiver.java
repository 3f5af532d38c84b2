/*
 * Listens on the connection-status action and converts the oldState and newState string extras
 * into ConnectionState values. It passes both to onConnectionStateChange and skips the callback
 * when either conversion gives null.
 */
package com.belreria.android.core.receiver;

import android.content.Context;
import android.content.Intent;

import com.dorviren.core.connection.ConnectionState;

public abstract class ConnectionStateBroadcastReceiver extends AbstractBroadcastReceiver {

    protected ConnectionStateBroadcastReceiver() {
        // Fixed to a single action, so every subclass receives the same connection-status
        // broadcasts.
        super(IntentActions.CONNECTION_STATUS);
    }

    @Override
    public void onReceive(Context context, Intent intent, String action) {
        //retrieve old state
        ConnectionState oldState = ConnectionState.valueOf(intent.getStringExtra("oldState"));
        //retrieve new state
        ConnectionState newState = ConnectionState.valueOf(intent.getStringExtra("newState"));

        //avoid empty state
        if (oldState == null || newState == null)
            return;

        onConnectionStateChange(context, intent, oldState, newState);
    }

    protected abstract void onConnectionStateChange(Context context, Intent intent, ConnectionState oldState, ConnectionState newState);
}
