/*
 * Shared base for client connections. It tracks state, tells a listener about state changes, hands
 * inbound packages to a handler, and watches for silence through a heartbeat timer. Packages enter
 * through the protected onPackageReceive, and any package at all refreshes the heartbeat time.
 * Call startHeartbeatCheck before relying on isHeartbeatTimeout: until then the interval and the
 * last time are both zero, so it returns true.
 */
package com.belreria.android.sdk.session.connection;

import com.belreria.android.sdk.session.ConnectionStateListener;
import com.belreria.android.sdk.session.UMSPackageHandler;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSStandardThreadExecutor;
import com.dorviren.core.connection.ConnectionState;
import com.dorviren.core.packages.UMSPackage;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

public abstract class AbstractClientConnection implements UMSClientConnection {

    protected ConnectionState state = ConnectionState.DISCONNECT;
    protected ConnectionStateListener connectionListener;
    protected UMSPackageHandler packageHandler;
    protected long heartBeatInterval;
    protected volatile long latestHeartbeatTime;
    /**
     * One static executor is shared by all connections in the process, so handler calls run on its
     * threads and not on the thread that received the package.
     */
    private static ExecutorService executorService = new UMSStandardThreadExecutor();

    @Override
    public ConnectionState getState() {
        return state;
    }

    @Override
    public void setState(ConnectionState state) {
        // Once a connection is DESTROYED its state never changes again, and setting the current
        // state again fires no event.
        if (this.state == ConnectionState.DESTROYED || this.state == state) {
            return;
        }
        ConnectionState oldStatus = this.state;
        this.state = state;

        fireStateChange(oldStatus, state);
    }

    protected void fireStateChange(ConnectionState oldState, ConnectionState newState) {
        if (connectionListener != null) {
            connectionListener.onStateChange(oldState, newState);
        }
    }

    @Override
    public void setConnectionListener(ConnectionStateListener listener) {
        this.connectionListener = listener;
    }

    @Override
    public void setPackageHandler(UMSPackageHandler handler) {
        this.packageHandler = handler;
    }


    /**
     * Every package stamps the heartbeat time, including handshakes and heartbeats, which go no
     * further. Other types are submitted to the shared executor only when a handler is set.
     */
    protected void onPackageReceive(final UMSPackage umsPackage) {

        processHeartbeat();
        switch (umsPackage.getType()) {
            case HANDSHAKE:
            case HEARTBEAT:
                break;
            default:
                if (packageHandler != null) {
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                packageHandler.onPackageReceive(umsPackage);
                            } catch (Exception e) {
                                // handler errors are ignored
                            }
                        }
                    });
                }
        }
    }

    Timer heartbeatTimer;

    @Override
    public void startHeartbeatCheck(int heartBeatIntervalSecond) {
        this.latestHeartbeatTime = System.currentTimeMillis();
        // Seconds become milliseconds, so 30 gives 30000, which is both the first delay and the
        // period of the timer.
        this.heartBeatInterval = heartBeatIntervalSecond * 1000;

        heartbeatTimer = new Timer();
        heartbeatTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // A tick does nothing until the last package is more than twice the interval old.
                // With 30 seconds, a silent connection is dropped at the first tick past 60
                // seconds, roughly 60 to 90 seconds after its last package.
                if (!AbstractClientConnection.this.isHeartbeatTimeout()) {
                    return;
                }
                if (isConnected()) {
                    disconnect().done(new UMSDoneCallback<Boolean>() {
                        @Override
                        public void onDone(Boolean aBoolean) {

                        }
                    });
                    // The disconnect is started without waiting, and the empty callback ignores
                    // its result. The timer is cancelled only in this branch, so it keeps ticking
                    // while the connection is not connected.
                    heartbeatTimer.cancel();
                }
            }
        }, heartBeatInterval, heartBeatInterval);
    }

    private void processHeartbeat() {
        latestHeartbeatTime = System.currentTimeMillis();
    }

    @Override
    public boolean isHeartbeatTimeout() {
        return System.currentTimeMillis() - latestHeartbeatTime > heartBeatInterval * 2;
    }

    @Override
    public boolean isConnected() {
        return AbstractClientConnection.this.state == ConnectionState.CONNECTED;
    }

    @Override
    public void destroy() {
        // Waits for the disconnect through safeGet, then stops the timer, then marks the
        // connection DESTROYED so later setState calls are ignored. Last, doDestroy gives
        // subclasses a hook for their own cleanup.
        if (isConnected()) {
            disconnect().safeGet();
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        setState(ConnectionState.DESTROYED);
        doDestroy();
    }

    protected void doDestroy() {}

    @Override
    public long getHeartbeatInterval() {
        return heartBeatInterval;
    }

}
