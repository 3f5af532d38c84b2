/*
 * Records each connection state on the SDK and broadcasts CONNECTION_STATUS with the old and new
 * state names. On a real transition, AUTHORIZED starts a sync and DESTROYED turns sync off. Any
 * other new state re-arms sync and asks for a reconnect, which happens only when the user is
 * logged in and the app is in the foreground.
 */
package com.belreria.android.core;

import android.content.Intent;

import com.belreria.android.core.receiver.IntentActions;
import com.belreria.android.sdk.Logger;
import com.belreria.android.sdk.session.ConnectionStateListener;
import com.dorviren.core.connection.ConnectionState;

class DefaultConnectionStateListener implements ConnectionStateListener {
    final BelreriaSdk sdk;

    DefaultConnectionStateListener(BelreriaSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onStateChange(ConnectionState oldState, ConnectionState newState) {
        Logger.info("connection state change : %s -> %s", oldState, newState);
        // Stored even when the state is unchanged, so currentConnectionState always matches the
        // last report.
        sdk.currentConnectionState = newState;
        if (oldState != newState) {
            switch (newState) {
                case AUTHORIZED:
                    sdk.sync();
                    break;

                case DESTROYED:
                    sdk.needSync = false;
                    break;

                default:
                    sdk.needSync = true;
                    sdk.reconnectIfNecessary();
                    break;
            }
        }

        // Sent for every report, including ones where the old and new states are equal.
        Intent intent = new Intent(IntentActions.CONNECTION_STATUS);
        intent.putExtra("oldState", oldState.name());
        intent.putExtra("newState", newState.name());
        sdk.getApplicationContext().sendBroadcast(intent);
    }
}
