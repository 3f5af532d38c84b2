/*
 * Gets the old and new state; AbstractClientConnection calls it only when they differ.
 */
package com.belreria.android.sdk.session;

import com.dorviren.core.connection.ConnectionState;

/**
 * 客户端网络连接状态监听器
 */
public interface ConnectionStateListener {

    void onStateChange(ConnectionState oldState, ConnectionState newState);
}
