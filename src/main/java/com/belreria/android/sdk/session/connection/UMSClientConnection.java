/*
 * Contract for a gateway connection. connect, send and disconnect each return a Boolean promise,
 * state changes and inbound packages reach the registered listener and handler, and a heartbeat
 * check flags silence. AbstractClientConnection supplies the state, listener and heartbeat parts.
 */
package com.belreria.android.sdk.session.connection;

import com.belreria.android.sdk.session.ConnectionStateListener;
import com.belreria.android.sdk.session.UMSPackageHandler;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.connection.ConnectionState;
import com.dorviren.core.packages.UMSPackage;

import java.net.URI;

public interface UMSClientConnection {

    ConnectionState getState();

    void setState(ConnectionState state);

    boolean isConnected();

    UMSPromise<Boolean> connect(URI gatewayUri);

    UMSPromise<Boolean> disconnect();

    void destroy();

    UMSPromise<Boolean> send(UMSPackage pack);

    void setPackageHandler(UMSPackageHandler handler);

    void setConnectionListener(ConnectionStateListener listener);

    String remoteAddress();

    /**
     * The interval is in seconds, as AbstractClientConnection treats it.
     */
    void startHeartbeatCheck(int heartbeatInterval);

    boolean isHeartbeatTimeout();

    long getHeartbeatInterval();
}
